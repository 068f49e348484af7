package app.framework.init

/**
 * The core of a Serendipity handle; the SDK's work runs in the framework tasks of this package
 */
class SdkCore
