/*
 * Request body for adding a printer: pin and MAC address are required, while name, serial number
 * and printer type may be null.
 */
package com.velrerel.basemodule.models.emoney.addprinter

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class AddPrinterRequest(
    @SerializedName("pin") val pin: String,
    @SerializedName("macAddress") val macAddress: String,
    @SerializedName("name") val name: String?,
    @SerializedName("serialNumber") val serialNumber: String?,
    @SerializedName("printerType") val printerType: String?
)
