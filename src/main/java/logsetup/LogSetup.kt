package logsetup

import logging.Logger

/** The logger the task handlers write to. */
object LogSetup {
    @JvmField
    val logger: Logger = Logger
}
