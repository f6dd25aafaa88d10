/*
 * Printer record read from JSON by Gson, with the add request's fields plus a numeric id and a
 * status string; every field except id may be null.
 */
package com.velrerel.basemodule.models.emoney.addprinter

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PrinterData(
    @SerializedName("id") val id: Int,
    @SerializedName("status") val status: String?,
    @SerializedName("pin") val pin: String?,
    @SerializedName("serialNumber") val serialNumber: String?,
    @SerializedName("macAddress") val macAddress: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("printerType") val printerType: String?
)
