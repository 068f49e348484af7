package lp

/** The gender chosen or typed on a sign-up form; [text] is null until one is given. */
class GenderInput(var text: String? = null) {
    /** A drop-down shows the gender by its text. */
    override fun toString(): String = text ?: ""
}
