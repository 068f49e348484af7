package com.bellavex.model.closebehaviour

import logging.Logger

// Custom app close behaviour...

class CloseBehaviour: RadioAppCloseBehaviour() {

    // Close/shutdown/cleanup/etc mechanism...
    override fun clearDown() {
        // Shared player, core and model teardown runs first; this only adds logging.
        super.clearDown()
        Logger.log(this, "Clear down test app resources")
    }

}
