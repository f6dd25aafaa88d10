/*
 * Declares callback-based lookups of selling schemes for a service and brand, and of details for
 * one DalreRo id.
 */
package com.velrerel.emoneymodule.core.domain.dalrero

import app.result2.CoroutinesHelpers

interface DalreRoUseCase {

    fun getSellingSchemes(
        serviceId: Int,
        brandId: Int,
        subServiceId: Int?,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun getDalreRoDetails(
        dalreRoId: Int,
        callback: (CoroutinesHelpers) -> Unit
    )
}
