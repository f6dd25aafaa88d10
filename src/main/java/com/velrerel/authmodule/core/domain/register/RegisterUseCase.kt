package com.velrerel.authmodule.core.domain.register

import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.basemodule.base.core.domain.BaseUseCase
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.RegisterParams

/**
 * Use case for sign-up, districts, sections, location and section assignment.
 */
interface RegisterUseCase : BaseUseCase {
    fun register(
        registerParams: RegisterParams,
        deviceId:String,
        callback: Function1<*, Unit>
    )

    fun districts(callback: Function1<*, Unit>)

    /**
     * Takes a device id, though the repository sections call takes none.
     */
    fun sections(deviceId: String,callback: Function1<*, Unit>)

    fun updateLocation(address: Address , callback: Function1<*, Unit>)

    fun assignSections(
        assignSectionsParams: AssignSectionsParams, deviceId: String, callback: Function1<*, Unit>
    )
}
