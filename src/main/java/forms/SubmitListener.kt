package forms

/**
 * Told when a form's submit button is pressed
 */
interface SubmitListener {
    fun onSubmit()
}
