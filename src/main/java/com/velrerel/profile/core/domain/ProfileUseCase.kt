package com.velrerel.profile.core.domain

/**
 * Results arrive through callbacks rather than return values.
 */
interface ProfileUseCase {
    fun getProfileData(callback: Function1<ApiResult<User, AppConstants>, Unit>)
    fun logout(callback: Function1<ApiResult<Any?, AppConstants>, Unit>)
}
