package com.ad.core.macro

/**
 * Who fires a tracking url, the value of the [SERVERSIDE] macro
 */
enum class ServerSide(val rawValue: Int) {
    CLIENT_WITHOUT_SERVER_INTERMEDIARY(0),
    SERVER_ON_BEHALF_OF_A_CLIENT(1)
}
