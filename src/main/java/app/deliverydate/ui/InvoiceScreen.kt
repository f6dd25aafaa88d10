/*
 * Lays out the invoice screen as a scaffold with a titled top bar, a confirm-order bottom bar fed
 * from the totals, and a scrollable column of shipments, coupons, an optional coupon warning
 * dialog, payment methods and invoice rows. Child sections report their vertical offsets through
 * callbacks into two remembered float states. Two LaunchedEffects read those offsets to animate
 * the shared scroll state: one when a preferred-delivery-date error asks for a scroll, one when
 * the onboarding type changes. User actions go straight up through the callback parameters.
 */
package app.deliverydate.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import app.invoice.InvoiceUiState
import app.payment2.PaymentMethodInnerAction
import app.payment2.PaymentMethodsList
import app.res.ColorRes
import app.res.DimenRes
import app.res.ResourceIdTable
import app.checkout.ui.ConfirmOrderColumn
import coupons.ui.CouponListWithPositions
import coupons.ui.MessageDialog
import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.domain.model.Shipment
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first

@Composable
fun InvoiceContent(
    source: String,
    invoiceData: InvoiceUiState,
    currency: String,
    enabled: Boolean,
    highlight: Boolean? = false,
    owner: LifecycleOwner? = null,
    onOnboardingStep: ((String) -> Unit)? = null,
    onCouponWarningDialogShowed: () -> Unit,
    onCouponSelected: (CouponUiModel) -> Unit,
    onCouponDeselected: () -> Unit,
    onMoreCouponSelected: () -> Unit,
    onPaymentMethodSelected: (PaymentMethod) -> Unit,
    onPaymentDetailsAction: (PaymentMethodInnerAction) -> Unit,
    onDeliverySelected: ((DeliveryDateTime, Int) -> Unit)? = null,
    onConfirmOrderClick: () -> Unit,
    shipmentAction: ((app.invoice.ShipmentImageAction, Shipment?) -> Unit)? = null,
    onScrolled: () -> Unit = {},
    onBackClicked: () -> Unit
) {
    // One scroll state is shared by the column's verticalScroll modifier and both effects, so
    // animating it moves the visible content.
    val scrollState = rememberScrollState()
    // Zero means no position has been reported yet; the coupon onboarding branch waits until this
    // becomes non-zero.
    var scrollToCouponsPosition by remember { mutableFloatStateOf(0f) }
    // Written only while still zero, so the first non-zero report wins: reports of 640f then 700f
    // leave it at 640f.
    var scrollToPreferredDeliveryDatesPosition by remember { mutableFloatStateOf(0f) }

    // Keyed only on shouldScroll, so it reruns whenever that flag changes, including to or from
    // null. It scrolls only when showError and shouldScroll are both true, then calls onScrolled.
    // If no position has been reported yet, it scrolls to the top.
    LaunchedEffect(invoiceData.preferredDeliveryDate?.shouldScroll) {
        invoiceData.preferredDeliveryDate?.showError?.let {
            if (it && invoiceData.preferredDeliveryDate!!.shouldScroll) {
                scrollState.animateScrollTo(scrollToPreferredDeliveryDatesPosition.roundToInt())
                onScrolled()
            }
        }
    }

    // This effect is keyed on the onboarding type, so it animates to the target for the current
    // onboarding type only when that type changes, once the target's position is reported. Types
    // not listed below do nothing.
    LaunchedEffect(invoiceData.onBoardingData.onBoardingType) {
        // A null or empty onboarding type skips the whole when block.
        if (invoiceData.onBoardingData.onBoardingType?.isNotEmpty() == true
        ) {
            when (invoiceData.onBoardingData.onBoardingType) {
                OnBoardingType.INVOICE_COUPON.value,
                MarketPlaceOnBoardingType.INVOICE_COUPON.value -> {
                    // snapshotFlow suspends until the coupon list reports a non-zero offset, then
                    // rounds it: 412.6f becomes 413. If no offset ever arrives, the effect stays
                    // suspended until its key changes or it leaves composition.
                    scrollState.animateScrollTo(snapshotFlow { scrollToCouponsPosition }.first { it != 0f }.roundToInt())
                }

                MarketPlaceOnBoardingType.PREFERRED_DELIVERY_DATE.value -> {
                    // Waits the same way for the offset that the shipments section reports through
                    // onPreferredDatePosition.
                    scrollState.animateScrollTo(snapshotFlow { scrollToPreferredDeliveryDatesPosition }.first { it != 0f }.roundToInt())
                }

                OnBoardingType.MULTIPLE_SHIPMENTS.value -> {
                    // Shipments are the first child of the column, so offset 0 brings them into
                    // view.
                    scrollState.animateScrollTo(0)
                }
            }
        }
    }

    // Resolved outside the Scaffold lambda and passed as the container colour behind every
    // section.
    val backgroundColor = colorResource(ColorRes.background)
    Scaffold(
        topBar = { topBar(stringResource(ResourceIdTable.invoiceTitle)) { onBackClicked() } }, // Top app bar
        bottomBar = {
            // Bottom action button
            ConfirmOrderColumn(
                source,
                invoiceData.totalPrice,
                invoiceData.oldTotalPrice,
                invoiceData.canOrder,
                currency,
                onConfirmOrderClick
            )
        },
        containerColor = backgroundColor // Background color for the whole screen
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(paddingValues), // Apply padding from Scaffold to avoid overlap with topBar and bottomBar
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(
                    DimenRes.spacing
                )
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // The multiple-shipments flag comes from the onboarding type, not from the number of
            // shipments.
            shipmentsSection(
                shipments = invoiceData.shipments,
                preferredDeliveryDate = invoiceData.preferredDeliveryDate,
                isMultipleShipments = invoiceData.onBoardingData.onBoardingType == OnBoardingType.MULTIPLE_SHIPMENTS.value,
                showLastShipmentTag = invoiceData.showLastShipmentTag,
                currency = currency,
                shipmentOnSameDay = invoiceData.shipmentOnSameDay,
                highlight = highlight,
                onOnboardingStep = onOnboardingStep,
                onDeliverySelected = onDeliverySelected,
                onShipmentImageInteraction = shipmentAction,
                onPreferredDatePosition = {
                    if (scrollToPreferredDeliveryDatesPosition == 0f) scrollToPreferredDeliveryDatesPosition = it
                })

            // Coupons list
            if (invoiceData.invoiceCoupons.isNotEmpty()) {
                // Either the regular or the marketplace coupon onboarding type switches the list
                // to its compact form.
                val highlightCoupons =
                    invoiceData.onBoardingData.onBoardingType == OnBoardingType.INVOICE_COUPON.value ||
                            invoiceData.onBoardingData.onBoardingType == MarketPlaceOnBoardingType.INVOICE_COUPON.value
                // The list is shown only when there are coupons, so in that case no coupon offset
                // is ever reported.
                CouponListWithPositions(
                    items = invoiceData.invoiceCoupons,
                    showHeader = enabled,
                    compact = highlightCoupons,
                    owner = owner,
                    onDismiss = {
                        if (highlight == false) {
                            // Reached only when highlight is exactly false; true or null takes the
                            // marketplace branch below.
                            onOnboardingStep?.invoke(OnBoardingType.INVOICE_COUPON.value)
                        } else {
                            onOnboardingStep?.invoke(MarketPlaceOnBoardingType.INVOICE_COUPON.value)
                        }
                    },
                    onSelectedItem = { onCouponSelected(it) },
                    onItemDeselected = { onCouponDeselected() },
                    onPositionCalculated = { scrollToCouponsPosition = it },
                    onMoreSelected = { onMoreCouponSelected() })
            }

            // Coupon warning dialog
            if (invoiceData.couponWarning.isNotEmpty()) {
                // Remembered without a key, so once dismissed the dialog stays closed while the
                // warning stays non-empty. It opens again only after this block leaves composition
                // and re-enters.
                val openDialog = remember { mutableStateOf(true) }
                MessageDialog.show(
                    invoiceData.couponWarning,
                    invoiceData.couponWarningDetails,
                    openDialog.value
                ) { openDialog.value = false }
                // Runs during composition of this block whenever the warning text is non-empty,
                // not on dismissal.
                onCouponWarningDialogShowed()
            }

            // Receives a new mutable copy of the payment methods rather than the list held in the
            // UI state.
            PaymentMethodsList(
                paymentMethodsList = invoiceData.paymentMethods.toMutableList(),
                currency = currency,
                onPaymentMethodSelected = onPaymentMethodSelected,
                onPaymentDetailsAction = onPaymentDetailsAction,
            )

            // An empty invoice list leaves out the detail rows entirely.
            if (invoiceData.invoice.isNotEmpty()) // Invoice details
                InvoiceList(invoiceData.invoice, currency)

            // Bottom spacer
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing)))
        }
    }
}
