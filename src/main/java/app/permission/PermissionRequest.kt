package app.permission

/** A permission request: [AIMPermissionRequest] under the name its users give it. */
typealias PermissionRequest = AIMPermissionRequest
