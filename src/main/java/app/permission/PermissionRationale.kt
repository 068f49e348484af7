package app.permission

/** The texts shown to explain a permission request: [AIMPermissionsRationalText] under the name its users give it. */
typealias PermissionRationale = AIMPermissionsRationalText
