/*
 * Root of the e-money configuration response, grouping printer data, report-filter defaults,
 * instant cash-in, the Meeza digital ID flag, the instant limit change and M2M availability. Gson
 * decodes each part from its JSON key into the nested types.
 */
package com.velrerel.basemodule.models.emoney.configurations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.addprinter.PrinterData

/**
 * Some names differ from their keys: cashInMinCollectionAmount reads "instantCashIn" and
 * balanceLimitChange reads "instantLimitChange". Every field is nullable, so callers must handle a
 * missing section.
 */
@Keep
class EMoneyConfigurationEntity(
    @SerializedName("printer") val printer: PrinterData?,
    @SerializedName("aggregateReportFiltrationDefaults") val aggregateFiltrationDefaults: AggregateReportFiltrationDefaults?,
    @SerializedName("instantCashIn") val cashInMinCollectionAmount: InstantCashIn?,
    @SerializedName("hasMeezaDigitalId") val hasMeezaDigitalId: Boolean? = false,
    @SerializedName("instantLimitChange") val balanceLimitChange: BalanceLimitChange? = null,
    @SerializedName("isM2MAvailable") val isM2MAvailable: Boolean? = null
)
