/*
 * Fetches profile data and logs out, each reporting its outcome through its callback.
 */
package com.velrerel.profile.core.domain

import app.result2.CoroutinesHelpers as ApiResult

interface ProfileUseCase {
    fun getProfileData(callback: Function1<ApiResult, Unit>)
    fun logout(callback: Function1<ApiResult, Unit>)
}
