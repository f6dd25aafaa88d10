/*
 * QR code states, each holding the exact string that polled status values are compared against.
 */
package com.velrerel.basemodule.models.emoney.devices

import androidx.annotation.Keep

@Keep
enum class QRCodeStatus(val value: String) {
    EXPIRED("EXPIRED"),
    LINKED("LINKED"),
    PENDING("PENDING")
}
