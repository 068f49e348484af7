package app.like.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import com.bellavex.model.BaseItem

/**
 * The unlike dialog: asks whether [item] is to be unliked, with its [message]. On OK the dialog's binding
 * sends the unlike through LikeManager; OK and cancel both close the dialog through its [view].
 */
class LikeViewModel : ViewModel() {

    /** The dialog showing this view model. */
    interface Listener {
        fun dismiss()
    }

    /** The dialog, told when the view model is set up so that it binds it. */
    interface LikeActions : Listener {
        fun onViewModelReady(vm: ViewModel)
    }

    @JvmField
    var view: Listener? = null

    /** The dialog, under the name the dialog sets it by. */
    var actions: Listener?
        get() = view
        set(value) {
            view = value
        }

    /** The liked item offered for unliking. */
    @JvmField
    var item: BaseItem? = null

    var baseItem: BaseItem?
        get() = item
        set(value) {
            item = value
        }

    /** The dialog's question, naming the item. */
    @JvmField
    val message = w_2<String>()

    val title: w_2<String> get() = message

    override fun onCleared() {
        view = null
        super.onCleared()
    }
}
