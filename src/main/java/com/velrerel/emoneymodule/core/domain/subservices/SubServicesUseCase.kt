package com.velrerel.emoneymodule.core.domain.subservices

interface SubServicesUseCase {

    /**
     * Sub-services are always requested for a single service id.
     */
    fun getSubServices(serviceId: Int, callback: (SubServicesResponse) -> Unit)
}
