/*
 * Returns the device token synchronously as a String, with no callback or suspension.
 */
package com.velrerel.authmodule.core.domain.getdevicetoken

interface GetDeviceTokenUseCase {
    fun getDeviceToken(): String
}
