/*
 * Declares skip flags for onboarding guides, each written by a skip method and read by a matching
 * is method, plus a design check.
 */
package com.velrerel.talabatbase.domain.repositories

interface UserRepository {
    fun skipHomeSectionsNavBarGuide(skip: Boolean)
    fun isHomeSectionsNavBarGuideSkipped(): Boolean
    fun skipRegisterGuide(skip: Boolean)
    fun isRegisterGuideSkipped(): Boolean
    fun isMoreNavBarGuideSkipped(): Boolean
    fun skipMoreNavBarGuide(skip: Boolean)
    fun isOldSectionDesign(): Boolean
}
