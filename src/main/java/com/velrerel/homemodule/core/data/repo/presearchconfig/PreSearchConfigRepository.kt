/*
 * Declares synchronous, non-suspending reads of three search feature flags and the user's country,
 * which may be null.
 */
package com.velrerel.homemodule.core.data.repo.presearchconfig

interface PreSearchConfigRepository {
    fun isPreSearchEnabledConfig():Boolean

    fun isSearchOnboardingEnabledConfig() : Boolean

    fun isSaveSearchHistoryEnabledConfig() : Boolean

    fun getUserCountry() : String?
}
