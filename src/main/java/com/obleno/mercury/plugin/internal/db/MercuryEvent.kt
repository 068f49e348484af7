package com.obleno.mercury.plugin.internal.db

/** An analytics event waiting for upload: its row [id] (0 before it is stored), [uuid], [name] and JSON bytes. */
class MercuryEvent(
    val id: Long,
    val uuid: String,
    val name: String,
    val payload: ByteArray,
    val clientFields: ByteArray
)
