package com.velrerel.emoneymodule.core.domain.services

interface ServicesUseCase {

    /**
     * Each lookup reports through its own typed callback.
     */
    fun getServices(callback: (ServicesResponse) -> Unit)

    fun getServiceInfo(serviceId: Int, callback: (ServiceInfoResponse) -> Unit)

    fun getAggregateServices(callback: (AggregateServicesResponse) -> Unit)

}
