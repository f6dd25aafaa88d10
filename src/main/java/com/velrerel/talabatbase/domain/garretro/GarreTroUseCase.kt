/*
 * Declares callback-based operations for loading data from GarreTroParams and for reporting an
 * out-of-stock product by its id.
 */
package com.velrerel.talabatbase.domain.garretro

import app.result2.CoroutinesHelpers as Resource

import com.velrerel.talabatbase.core.models.GarreTroParams

interface GarreTroUseCase {
    fun getGarreTro(garreTroParams: GarreTroParams, callback: (Resource) -> Unit)
    fun notifyOutOfStockProduct(productId: Int, callback: (Resource) -> Unit)
}
