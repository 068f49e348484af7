package app.home

/** What the debug dialog's home page asks of the dialog: to open the log-in page. */
interface HomeListener {
    fun openLogin()
}
