package app.items.viewmodel

import androidx.lifecycle.w_2
import com.bellavex.model.stacks.StackItem

/**
 * The header of one stack (a titled row of items) of a stacks screen
 */
class StackItemViewModel(val item: StackItem) {

    /** The stack's title */
    @JvmField
    val title = w_2<String>()

    /** Whether the stack has a title to show */
    @JvmField
    val hasTitle = w_2<Boolean>(false)

    /** The title as the layout shows it, under its subtitle text */
    @JvmField
    val subtitle: w_2<String> = title

    @JvmField
    val visible: w_2<Boolean> = hasTitle

    /** Whether the stack has items, so takes its space in the screen */
    @JvmField
    val isChecked = w_2<Boolean>(item.data.value?.isNotEmpty() == true)
}
