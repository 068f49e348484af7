package com.norrilor.serendipity.api.userdata

/**
 * Told the result of a request about the user's data (export, deletion)
 */
interface UserDataListener {
    fun onSuccess(result: String)
}
