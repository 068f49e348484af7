package sync

/** Runs work under a lock held for its whole length. */
class Guard {

    // The work run while the lock is held; its result is handed back.
    interface Section {
        fun execute(): Any?
    }
}
