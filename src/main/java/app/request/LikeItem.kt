package app.request

/** A stored report waiting to be sent in a batch request: [key] names its stored file, deleted once sent. */
class LikeItem(val key: String)
