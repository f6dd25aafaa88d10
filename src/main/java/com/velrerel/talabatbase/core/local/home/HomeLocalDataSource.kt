/*
 * Declares a local store used by home code: nullable getters for stored text and the user,
 * non-null getters for user type, positions, times and flags, plus save methods.
 */
package com.velrerel.talabatbase.core.local.home

import com.velrerel.basemodule.models.User

interface HomeLocalDataSource {
    fun getAppLanguage(): String?
    fun getCountry(): String?
    fun getCachedDate(): String?
    fun getUserDetails(): User?
    fun getUserType(): String
    fun getHomeMostPopularSkusPosition(): Long
    fun getSearchRequestTime(): Long
    fun homeReorderIsEnabled(): Boolean
    fun orderTrackingIsEnabled(): Boolean
    fun isDeviceIdInstallationAdded(): Boolean
    fun saveDate(date: String?)
    fun saveIsDeviceIdInstallationAdded(isAdded: Boolean)
    fun saveMPCartNotificationsThreshold(cartNotificationsThreshold: Long)
    fun saveMaxOpenCarts(maxOpenCarts: Int)
}
