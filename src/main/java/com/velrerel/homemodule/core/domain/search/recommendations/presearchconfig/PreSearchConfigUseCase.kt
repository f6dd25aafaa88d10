/*
 * Declares three synchronous Boolean config checks: saving search history, search onboarding, and
 * pre-search.
 */
package com.velrerel.homemodule.core.domain.search.recommendations.presearchconfig

interface PreSearchConfigUseCase {

    fun isSaveSearchHistoryEnabledConfig() : Boolean

    fun isSearchOnboardingEnabledConfig() : Boolean

    fun isPreSearchEnabledConfig() : Boolean
}
