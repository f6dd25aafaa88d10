package com.velrerel.emoneymodule.core.domain.renrotra

interface RenroTraUseCase {

    /**
     * subServiceId is nullable, so brands can be requested for a whole service.
     */
    fun getRenroTra(serviceId: Int, subServiceId: Int?, callback: (RenroTraResponse) -> Unit)
}
