/*
 * Bundles two untyped values into one object that can act as any of four callback types, and each
 * callback casts the pair to the types it needs, so the constructor arguments must match the
 * interface the instance is handed to. As a Didomi callable it shows the consent notice for an
 * activity. As a section it records a drop count for each event name. As a task callback it
 * returns the task unchanged unless the platform check passes and the result is 402, in which case
 * it starts a follow-up task.
 */
package consent2

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import callbacks.IndexedCallback

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.messaging.l_2

import events.Listeners

import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable

import listeners.Listener
import platform.PlatformCheck
import sync.Guard
import com.google.android.gms.tasks.Task as PendingTask
import tasks.TaskCallback

class NoticeAndMessagingCallback(private val didomi: Any, private val activity: Any) : Guard.Section, Listeners.Event,
    TaskCallback, DidomiCallable {
    @Throws(DidomiNotReadyException::class)
    override fun call() {
        // These casts throw ClassCastException unless the two constructor arguments are a Didomi
        // and a FragmentActivity.
        val didomi: Didomi = this.didomi as Didomi
        val activity: FragmentActivity = this.activity as FragmentActivity
        // While the flag is set the notice is skipped once and the flag is cleared.
        if (!didomi.uiStateRepository.a) {
            didomi.showNotice(activity)
        } else {
            didomi.uiStateRepository.a = false
        }
    }

    override fun invoke(result: Any) {
        // Nothing is notified here; only the listener type is checked.
        result as Listener
    }

    override fun execute(): Any? { // Report the remaining events as dropped.
        val uploader: EventUploader = didomi as EventUploader
        val eventsToReport: Map<String, Int> = activity as Map<String, Int>
        for (name in eventsToReport.keys) {
            // Each map value is the drop count for its key, so an entry of "x" to 3 records 3
            // dropped events under the name x.
            uploader.metricsStore.recordDroppedEvent(
                (eventsToReport.get(name) as Int).toLong(),
                LogEventDropped.Reason.INVALID_PAYLOD,
                name
            )
        }
        return null
    }

    override fun then(task: PendingTask): Any {
        val context = didomi as Context
        val intent = activity as Intent
        // The && short-circuits, so the task result is read and cast to Int only after the
        // platform check passes.
        val hasErrorCode: Boolean =
            PlatformCheck.isSupported() && (task.getResult() as Int) == 402
        return if (!hasErrorCode) task else l_2.a(context, intent)
            .continueWith(Runnable::run, IndexedCallback(9))
    }
}
