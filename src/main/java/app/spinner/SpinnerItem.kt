package app.spinner

/**
 * One choice of a form's drop-down: the value sent and the label shown
 */
data class SpinnerItem(val value: String, val label: String) {
    /** The drop-down's adapter shows an item by its text */
    override fun toString(): String = label
}
