package com.ad.core

/** Marks ad SDK API for integrators that may still change; using it needs an explicit opt-in. */
@RequiresOptIn(message = "This ad SDK API is experimental and may change.", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalIntegrator
