/*
 * Declares fetching RenroTra for a service, with an optional sub-service id.
 */
package com.velrerel.emoneymodule.core.domain.renrotra

import app.result2.CoroutinesHelpers

interface RenroTraUseCase {

    fun getRenroTra(serviceId: Int, subServiceId: Int?, callback: (CoroutinesHelpers) -> Unit)
}
