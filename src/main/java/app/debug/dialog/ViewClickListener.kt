package app.debug.dialog

import android.view.View
import io.didomi.sdk.b8
import io.didomi.sdk.e7_2
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.ha_2
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.w7_2

internal class ViewClickListener(private val target: Any?, private val re: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (re) {
            0 -> {
                (target as DebugDialogFragment).apply {
                    if (!parentFragmentManager.isStateSaved) {
                        dismiss()
                    }
                }
            }
            1 -> {
                (target as e7_2).apply {
                    W2()
                }
            }
            2 -> {
                (target as b8).apply {
                    // advance to the next position
                    g3().apply {
                        val next = i + 1
                        h = y0(next)
                        i = next
                    }
                    f3(false)
                }
            }
            3 -> {
                (target as TVPreferencesDialogActivity).apply {
                    T1().apply {
                        D1()
                        C1()
                        i.b(PreferencesClickAgreeToAllEvent())
                        J2()

                        try {
                            o.value.hideNotice()
                        } catch (e: DidomiNotReadyException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            4 -> {
                (target as w7_2).apply {
                    e3().i1()
                }
            }
            else -> {
                (target as ha_2).apply {
                    f3().J2()
                }
            }
        }
    }
}
