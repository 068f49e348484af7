package queue.adapter

/** Told when the user lets go of a queue item being dragged. */
fun interface DragListener {
    fun onDragEnd()
}
