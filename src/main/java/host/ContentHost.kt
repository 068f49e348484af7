package host

/** A screen that hosts a content fragment and its view model. */
interface ContentHost {

    /** The hosting screen as its content sees it: the content can close it. */
    interface Listener {
        fun finish()
    }
}
