/*
 * Changes a phone number for a device id using ChangePhoneNumberParams, and reports through a
 * CoroutinesHelpers callback.
 */
package com.velrerel.authmodule.core.domain.changephone

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams

interface ChangePhoneUseCase {
    fun changePhoneNumber(deviceId:String , changePhoneNumberParams: ChangePhoneNumberParams, callback: (CoroutinesHelpers) -> Unit)
}
