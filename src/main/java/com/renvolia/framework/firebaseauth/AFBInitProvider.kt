package com.renvolia.framework.firebaseauth

import android.app.Application
import app.auth.AuthManager
import app.auth.model2.NavigationEntry
import com.renvolia.framework.base.contentprovider.SimpleInitProvider

/**
 * Sign-in set-up, created at app start before the Application: the sign-in manager takes the application's
 * configuration (its screens, limits, user database and user factory).
 */
class AFBInitProvider : SimpleInitProvider() {

    /** Implemented by the application: the screens, limits and factories sign-in works with. */
    interface InitConfigProvider {
        fun getInitConfig(): NavigationEntry
    }

    override fun onCreate(): Boolean {
        val application = context?.applicationContext as? Application
        (application as? InitConfigProvider)?.let { AuthManager.getInstance().init(it.getInitConfig(), application) }
        return true
    }
}
