package text

/**
 * Text checks for forms
 */
object Strings {

    /** Whether the text is null, empty or only white space */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
