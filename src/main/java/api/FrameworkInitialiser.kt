package api

/**
 * The SDK's framework start as its server callbacks see it: kept by [support.FrameworkSupport] and handed
 * from the registration to the authentication and the TCF callbacks of one start.
 */
class FrameworkInitialiser
