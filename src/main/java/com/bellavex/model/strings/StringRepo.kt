/*
 * Returns localized strings by resource id from the app instance's context, or an empty string if
 * any link is null; get never reads the resources field that init and clearDown manage.
 */
package com.bellavex.model.strings

import android.content.res.Resources

import androidx.annotation.StringRes

import com.bellavex.AppInstance

object StringRepo {

    var resources: Resources? = null

    operator fun get(@StringRes stringResourceId: Int): String {
        return AppInstance.instance?.context?.resources?.getString(stringResourceId) ?: ""
    }

    fun init(resources: Resources) {
        this.resources = resources
    }

    /**
     *  Clear down the stored resources
     *
     */
    fun clearDown() {
        resources = null
    }

}
