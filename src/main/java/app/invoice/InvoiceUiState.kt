/*
 * Holds the immutable state of an invoice screen: payment methods, shipments, invoice lines,
 * coupons, totals and flags. Every field has a default, so a bare instance means no data yet, with
 * canOrder and showLastShipmentTag both true.
 */
package app.invoice

import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.talabatbase.core.models.Invoice
import com.velrerel.talabatbase.domain.model.PreferredDeliveryDate
import com.velrerel.talabatbase.domain.model.Shipment
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import com.velrerel.talabatbase.domain.model.ShipmentOnSameDay

/**
 * All fields are val, so a changed state has to be a new instance, for example one made with
 * copy().
 */
data class InvoiceUiState(
    val paymentMethods: List<PaymentMethod> = emptyList(),
    val shipments: List<Shipment> = emptyList(),
    val invoice: List<Invoice> = emptyList(),
    val invoiceCoupons: List<CouponUiModel> = emptyList(),
    val totalPrice: Double = 0.0,
    val oldTotalPrice: Double = 0.0,
    val canOrder: Boolean = true,
    val showLastShipmentTag: Boolean = true,
    val couponWarning: String = "",
    val couponWarningDetails: String = "",
    val shipmentOnSameDay: ShipmentOnSameDay? = null,
    val onBoardingData: OnBoardingData = OnBoardingData(),
    val preferredDeliveryDate: PreferredDeliveryDate? = null
)
