package com.obleno.interactivead.internal.model

/** A detection method of an interactive ad ("shake", "speech", "taptap" ...) and its parameters. */
data class MethodTypeData(val type: String? = null, val params: Any? = null)
