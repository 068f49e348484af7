package com.obleno.omsdk.plugin.internal

/** The OMSDK model as its plugin sees it. */
interface OmsdkModelInterface {

    /** Told once OMSDK is ready to measure (its service script is loaded). */
    interface Listener {
        fun onInitializationFinish()
    }
}
