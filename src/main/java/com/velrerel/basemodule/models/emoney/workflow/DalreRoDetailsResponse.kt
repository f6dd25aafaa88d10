/*
 * Holds the details returned for one dalreRo lookup: the service, brand and dalreRo itself, all
 * nullable, plus an optional sub-service, an optional cash-in type and a delinquency flag that
 * defaults to false.
 */
package com.velrerel.basemodule.models.emoney.workflow

import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.Brand
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.SubService

@Keep
data class DalreRoDetailsResponse(
    val service: EMoneyService?,
    val brand: Brand?,
    val dalreRo: DalreRo?,
    val subService: SubService? = null,
    val cashInType: String? = null,
    val isDelinquent: Boolean = false,
)
