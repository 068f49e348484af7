package com.renvolia.framework.firebaseauth

import app.auth.model2.NavigationEntry

/** Sign-in set-up: where the app's sign-in configuration comes from. */
object AFBInitProvider {

    /** Implemented by the application: the screens, limits and factories sign-in works with. */
    interface InitConfigProvider {
        fun getInitConfig(): NavigationEntry
    }
}
