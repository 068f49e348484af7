package queue.adapter

/** An adapter whose rows the user can drag to reorder: told of each move and when a row is let go. */
interface ItemTouchAdapter {
    fun onItemMove2(fromPosition: Int, toPosition: Int)

    fun onItemClear()
}
