/*
 * Maps ItemTouchHelper gestures onto QueueAdapter. Long-press drags of ItemViewHolder rows become
 * adapter moves, and holders implementing ItemTouchViewHolder hear when they are selected and
 * cleared. Other holders get zero movement flags, so they cannot be picked up.
 */
package queue.adapter

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeDragCallback(private val adapter: QueueAdapter) : ItemTouchHelper.Callback() {

    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun isLongPressDragEnabled(): Boolean = true

    // Queue rows can be dragged up and down; swiping is not enabled
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            if (viewHolder is QueueAdapter.ItemViewHolder) 196611 else 0

    /**
     * Rejects drops onto a row of a different view type, such as a title or footer, so no swap
     * reaches QueueManager.
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (source.itemViewType != target.itemViewType) {
            return false
        }

        adapter.onItemMove2(source.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * The value passed here is the action state. 0 is the idle state sent when a gesture ends, and
     * clearView handles that case.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
        if (direction == 0)
            return

        if (viewHolder is ItemTouchViewHolder) {
            viewHolder.onItemSelected()
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.adapterPosition
        adapter.onItemClear()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Swipe drawing is done by hand and skips super. With a width of 400 and dX of -100, alpha
        // is 1 - 100/400 = 0.75, and it reaches 0 at the full width.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            val alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.width
            viewHolder.itemView.alpha = alpha
            viewHolder.itemView.translationX = dX
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Resets the alpha that onChildDraw may have lowered, so a reused view is not left faded.
        viewHolder.itemView.alpha = 1.0f
        when (viewHolder) {
            is ItemTouchViewHolder -> {
                viewHolder.onItemCleared()
            }
        }
    }
}
