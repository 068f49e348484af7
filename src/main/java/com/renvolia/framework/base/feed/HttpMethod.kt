package com.renvolia.framework.base.feed

/** The HTTP method of a feed request. */
enum class HttpMethod {
    GET,
    HEAD,
    POST,
    PUT,
    PATCH,
    DELETE
}
