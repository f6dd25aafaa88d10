/*
 * Declares callback-based service queries: the service list, one service's info by id, and
 * aggregate services.
 */
package com.velrerel.emoneymodule.core.domain.services

import app.result2.CoroutinesHelpers

interface ServicesUseCase {

    fun getServices(callback: (CoroutinesHelpers) -> Unit)

    fun getServiceInfo(serviceId: Int, callback: (CoroutinesHelpers) -> Unit)

    fun getAggregateServices(callback: (CoroutinesHelpers) -> Unit)

}
