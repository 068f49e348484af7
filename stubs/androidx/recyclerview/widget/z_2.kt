// Stand-in for the shrunk androidx.recyclerview.widget.ListAdapter (z_2), with the shrunk member names its subclasses use.
package androidx.recyclerview.widget

import android.view.ViewGroup

abstract class z_2<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    /** Creates the holder for a view type (onCreateViewHolder). */
    abstract fun n(parent: ViewGroup, viewType: Int): VH

    /** Binds the item at the position (onBindViewHolder). */
    abstract fun l(holder: VH, position: Int)

    /** The number of items (getItemCount). */
    open fun f(): Int = super.getItemCount()

    /** The view type at the position (getItemViewType). */
    open fun h(position: Int): Int = super.getItemViewType(position)

    /** A holder was recycled (onViewRecycled). */
    open fun r(holder: VH) = super.onViewRecycled(holder)

    /** The item at the position (getItem). */
    fun u(position: Int): T = getItem(position)

    /** Redraws every item (notifyDataSetChanged). */
    fun i() = notifyDataSetChanged()

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = n(parent, viewType)

    final override fun onBindViewHolder(holder: VH, position: Int) = l(holder, position)

    final override fun getItemCount(): Int = f()

    final override fun getItemViewType(position: Int): Int = h(position)

    final override fun onViewRecycled(holder: VH) = r(holder)
}
