package com.velrerel.authmodule.core.domain.changecurrentphone

import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams

/**
 * Use case for changing the phone number from the profile screen.
 */
interface ChangeCurrentPhoneUseCase {
    fun changeCurrentPhoneNumber(deviceId:String, changePhoneNumberParams: ProfileChangePhoneNumberParams, callback: Function1<*, Unit>)
}
