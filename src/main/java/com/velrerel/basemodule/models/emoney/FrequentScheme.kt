/*
 * Bundles a brand, a DalreRo and a service; data-class equality compares all three.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.workflow.DalreRo

@Keep
data class FrequentScheme(
    val brand: Brand,
    val dalreRo: DalreRo,
    val service: EMoneyService
)
