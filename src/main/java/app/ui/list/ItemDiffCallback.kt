/*
 * Compares list rows: a() matches on id, and b() matches on equal hashCode values, which depend on
 * BaseItem's own hashCode.
 */
package app.ui.list

import androidx.recyclerview.widget.q_2
import com.bellavex.model.BaseItem

class ItemDiffCallback : q_2.e_2<BaseItem>() {

    override fun a(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun b(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.hashCode() == newItem.hashCode()
    }

}
