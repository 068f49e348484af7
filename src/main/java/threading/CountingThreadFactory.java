/*
 * Creates threads through the platform default thread factory, wraps each runnable in a0_2, and
 * renames each thread to the prefix followed by a bracketed sequence number.
 */
package threading;

import com.android.billingclient.api.a0_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountingThreadFactory implements ThreadFactory{
    public final String namePrefix;
    public final AtomicInteger counter = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public CountingThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(new a0_2(runnable));
        // getAndIncrement gives concurrent callers distinct ids starting at 0, so the prefix io
        // yields threads named io[0], io[1] and so on.
        int id = counter.getAndIncrement();
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(namePrefix);
        nameBuilder.append("[");
        nameBuilder.append(id);
        nameBuilder.append("]");
        thread.setName(nameBuilder.toString());
        return thread;
    }
}
