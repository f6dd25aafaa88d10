/*
 * Reads the currency and user type straight from AppPreferences on every access, converting the
 * user type to a String, without caching either.
 */
package com.velrerel.newarrivalsmodule.core.data.local

import app.prefs.AppPreferences

class NewArrivalLocalDataSourceImpl (private val preferences: AppPreferences) :
    NewArrivalLocalDataSource {

    override val currency: String
        get() = preferences.getCurrency()

    override fun getUserType(): String = preferences.getUserType().toString()

}
