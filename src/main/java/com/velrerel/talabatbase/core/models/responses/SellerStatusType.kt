package com.velrerel.talabatbase.core.models.responses

/**
 * The seller status types the backend sends in [SellerStatus.type].
 */
enum class SellerStatusType(val statusType: String) {
    SELLER_BUSY("busy"),
    SELLER_CLOSED("closed");

    companion object {
        fun fromValue(value: String?): SellerStatusType? = entries.firstOrNull { it.statusType == value }
    }
}
