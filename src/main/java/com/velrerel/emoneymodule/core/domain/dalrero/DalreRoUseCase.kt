package com.velrerel.emoneymodule.core.domain.dalrero

interface DalreRoUseCase {

    /**
     * subServiceId is nullable, so schemes can be requested without a sub-service.
     */
    fun getSellingSchemes(
        serviceId: Int,
        brandId: Int,
        subServiceId: Int?,
        callback: (DalreRoResponse) -> Unit
    )

    fun getDalreRoDetails(
        dalreRoId: Int,
        callback: (DalreRoDetailsResponse) -> Unit
    )
}
