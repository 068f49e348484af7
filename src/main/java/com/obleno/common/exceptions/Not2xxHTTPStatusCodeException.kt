package com.obleno.common.exceptions

/** An HTTP request answered with a status outside 2xx. */
class Not2xxHTTPStatusCodeException(val httpStatusCode: Int) :
    Exception("HTTP status code $httpStatusCode is not 2xx")
