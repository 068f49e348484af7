/*
 * Holds two flags, loading and empty, each built from false, and forwards info clicks from a view
 * to the attached listener, if there is one.
 */
package app.info

import android.view.View
import androidx.lifecycle.w_2
import app.base.BaseViewModel

class InfoPresenter: BaseViewModel<InfoPresenter.InfoView>() {

    val loading = w_2(false)

    val empty = w_2(false)

    fun onInfo(v: View) {
        listener?.onInfo(v)
    }

    interface InfoView: BaseViewModel.ViewModelListener<InfoPresenter> {
        fun onInfo(v: View)

        fun showError()

        fun onRetry()

        fun close()
    }
}
