/*
 * Declares fetching the sub-services of one service id through a callback.
 */
package com.velrerel.emoneymodule.core.domain.subservices

import app.result2.CoroutinesHelpers

interface SubServicesUseCase {

    fun getSubServices(serviceId: Int, callback: (CoroutinesHelpers) -> Unit)
}
