/*
 * Reads the user type and currency straight from AppPreferences on each call, with the user type
 * turned into a string by toString.
 */
package com.velrerel.cytavia.core.data.local

import app.prefs.AppPreferences

internal class CytaViaLocalDataSourceImpl(private val preferences: AppPreferences) :
    CytaViaLocalDataSource {
    override fun getUserType(): String = preferences.getUserType().toString()
    override fun getCurrency(): String? = preferences.getCurrency()
}
