/*
 * Default report filter and retailer activation time, filled by Gson from the configuration JSON.
 */
package com.velrerel.basemodule.models.emoney.configurations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys leave these fields null, and the activation time stays an unparsed string.
 */
@Keep
data class AggregateReportFiltrationDefaults(
    @SerializedName("defaultReportFilterId") val defaultReportFilterId: Int?,
    @SerializedName("defaultReportFilterName") val defaultReportFilterName: String?,
    @SerializedName("retailerActivationAt") val retailerActivationAt: String?
)
