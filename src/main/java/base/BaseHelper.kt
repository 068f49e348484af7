package base

/** Base of the framework's app-wide helpers (the debug tools). */
abstract class BaseHelper
