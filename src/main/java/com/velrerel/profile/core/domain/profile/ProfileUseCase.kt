/*
 * Callback-based logout and profile loading, each reporting an untyped result.
 */
package com.velrerel.profile.core.domain.profile

interface ProfileUseCase {
    fun logout(callback: (Any?) -> Unit)
    fun getProfileData(callback: (Any?) -> Unit)
}
