/*
 * Callback-based registration use case: register, districts, sections, updateLocation and
 * assignSections each return nothing and report through a CoroutinesHelpers callback.
 */
package com.velrerel.authmodule.core.domain.register

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.basemodule.base.core.domain.BaseUseCase
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.RegisterParams

interface RegisterUseCase : BaseUseCase {
    fun register(
        registerParams: RegisterParams,
        deviceId:String,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun districts(callback: (CoroutinesHelpers) -> Unit)

    /**
     * Takes a device id here, although RegisterRepository.sections takes none.
     */
    fun sections(deviceId: String,callback: (CoroutinesHelpers) -> Unit)

    fun updateLocation(address: Address , callback: (CoroutinesHelpers) -> Unit)

    fun assignSections(
        assignSectionsParams: AssignSectionsParams, deviceId: String, callback: (CoroutinesHelpers) -> Unit
    )
}
