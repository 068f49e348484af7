/*
 * Completes a TaskCompletionSource<Boolean> from the Status delivered to onComplete, mapping that
 * status to true, false or an ApiException.
 */
package wear.parcel;

import callback.CompletionListener;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanTaskCallback implements CompletionListener {
    public final TaskCompletionSource<Boolean> completer;

    public BooleanTaskCallback(TaskCompletionSource<Boolean> completer) {
        this.completer = completer;
    }

    // Status code 0 completes with true, 4002 with false; any other code fails the task.
    @Override
    public final void onComplete(Object result) {
        // The result must be a Status; any other object fails this cast with a ClassCastException.
        Status status = (Status) result;
        int statusCode = status.getStatusCode();
        // A TaskCompletionSource can be completed only once, so a second onComplete on the same
        // instance throws IllegalStateException.
        TaskCompletionSource<Boolean> completer = this.completer;
        if (statusCode == 0) {
            completer.setResult(Boolean.TRUE);
        } else if (statusCode == 4002) {
            completer.setResult(Boolean.FALSE);
        } else {
            completer.setException(new ApiException(status));
        }
    }
}
