package tg

/** Small checks that the shrinker gathered in one class. */
object a_2 {

    /** [value], which a provider may not give as null. */
    @JvmStatic
    fun <T> y(value: T?): T = value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    /** True when [text] is null or empty. */
    @JvmStatic
    fun n0(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
