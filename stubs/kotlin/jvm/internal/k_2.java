// Stand-in for a shrinker-merged helper class (k_2) of outlined stdlib and SDK calls: string contains, set of, exception analysis, the sent-message request id.
package kotlin.jvm.internal;

import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.wearable.MessageApi;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class k_2 {
    /** Turns the result of sending a message to the watch into its request id. */
    public static final PendingResultUtil.ResultConverter<MessageApi.SendMessageResult, Integer> n =
            result -> result.getRequestId();

    private k_2() {
    }

    /** Whether the text contains the part. */
    public static boolean v(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }

    /** A set of the elements, in their order. */
    @SafeVarargs
    public static <T> Set<T> y(T... elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    /** Hands a crash to the exception analyzer. */
    public static void s(Throwable e) {
        if (e != null) {
            ExceptionAnalyzer.execute(e);
        }
    }
}
