package com.ad.core.utils.phone

/**
 * On obtaining an object, could be successful or none as an Exception
 */
sealed class ResultIO<SUCCESS, FAILURE : Throwable>(
    var success: SUCCESS? = null,
    var failure: FAILURE? = null
) {
    /**
     * Success sets only success, and Failure sets only failure; the other field starts null.
     */
    internal class Success<SUCCESS, FAILURE : Throwable>(success: SUCCESS) :
        ResultIO<SUCCESS, FAILURE>(success)

    internal class Failure<SUCCESS, FAILURE : Throwable>(failure: FAILURE) :
        ResultIO<SUCCESS, FAILURE>(failure = failure)
}
