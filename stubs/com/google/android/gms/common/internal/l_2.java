// Stand-in for Play services' shrunk PendingResultUtil (l_2): a(), a pending result as a task of its converted value.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.tasks.Task;

public final class l_2 {
    private l_2() {
    }

    /** toTask */
    public static <R extends Result, T> Task<T> a(PendingResult<R> result, PendingResultUtil.ResultConverter<R, T> converter) {
        return PendingResultUtil.toTask(result, converter);
    }
}
