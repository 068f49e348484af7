package app.util

/** Base of the settings a framework service is started with (the location manager's). */
abstract class BaseState
