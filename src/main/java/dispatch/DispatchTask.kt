package dispatch

import com.bellavex.view.activity.digicelrestrictcontent.DigicelRestrictContentActivity
import com.swrve.sdk.m0_2
import com.swrve.sdk.t_2
import playback.CastPlayer

/** Runs one of several deferred tasks on [owner]; [dispatchTaskEnum] picks which one. */
class DispatchTask(

    val owner: Any,

    val dispatchTaskEnum: Int

) : Runnable {
    /**
     * A wrong owner type for the chosen mode throws ClassCastException.
     */
    override fun run() {
        when (this.dispatchTaskEnum) {

            0 -> {
                (this.owner as DigicelRestrictContentActivity).finish()
            }

            // getMethod only finds public methods, so the method must stay public.
            1 -> {
                // RevenueCat's BillingWrapper is internal to its library: its public startConnection() is called by name
                this.owner.javaClass.getMethod("startConnection").invoke(this.owner)
            }

            2 -> {
                val swrve = this.owner as t_2
                // A flush failure is logged and swallowed, so run() never throws from this branch.
                try {
                    m0_2.e("Flushing to disk")
                    swrve.o?.a()
                } catch (e: Exception) {
                    m0_2.d(e, "Flush to disk failed")
                }
            }

            else -> {
                (this.owner as CastPlayer).startPlayback()
            }
        }
    }
}
