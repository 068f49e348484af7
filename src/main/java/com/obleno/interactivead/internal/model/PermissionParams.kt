package com.obleno.interactivead.internal.model

/** Parameters of a permission action: the permissions asked for ("location", "calendar", "microphone" ...). */
data class PermissionParams(val list: List<String>? = null)
