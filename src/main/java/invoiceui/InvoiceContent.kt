package invoiceui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.invoice.InvoiceUiState
import app.payment2.PaymentMethodInnerAction
import app.util.FormatUtils
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import com.velrerel.velrerel.R

/**
 * The invoice page of a checkout flow: the shipments with their delivery dates and prices, the
 * invoice lines, the payment methods to choose from and the order button, from the invoice state
 * that the view model keeps. The order button places the order (the same path as [onRetry]).
 */
@Composable
fun InvoiceContent(
    flow: String,
    state: InvoiceUiState,
    currencyCode: String?,
    hasHiddenCoupons: Boolean,
    isOrderError: Boolean?,
    viewLifecycleOwner: LifecycleOwner,
    onProceedToCheckout: (String) -> Unit,
    onHiddenCouponsInfoClicked: () -> Unit,
    onCouponSelected: (CouponUiModel) -> Unit,
    onCouponUnselected: () -> Unit,
    selectCreditPayment: () -> Unit,
    onPaymentMethodSelected: (PaymentMethod) -> Unit,
    onPaymentMethodAction: (PaymentMethodInnerAction) -> Unit,
    onTogglePaymentMethod: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onRefresh: (() -> Unit)?,
    onRequestContactAgent: (() -> Unit)?,
    onBackClicked: () -> Unit
) {
    val currency = currencyCode.orEmpty()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        TextButton(onClick = onBackClicked) { Text(stringResource(R.string.invoice_back)) }
        state.shipments.forEach { shipment ->
            Text("${shipment.title} · ${shipment.deliveryDate}", fontWeight = FontWeight.Bold)
            Text("${FormatUtils.formatPrice(shipment.price)} $currency")
        }
        state.invoice.forEach { line ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(line.title.orEmpty(), Modifier.weight(1f))
                Text(line.value.orEmpty())
            }
        }
        state.invoiceCoupons.forEach { coupon ->
            Row(Modifier.fillMaxWidth().clickable {
                if (coupon.isSelected) onCouponUnselected() else onCouponSelected(coupon)
            }) {
                RadioButton(selected = coupon.isSelected, onClick = null)
                Text(coupon.title)
            }
        }
        state.paymentMethods.forEach { method ->
            Row(Modifier.fillMaxWidth().clickable(enabled = method.enabled) { onPaymentMethodSelected(method) }) {
                RadioButton(selected = method.isSelected, onClick = null)
                Text(method.title)
            }
        }
        Text(
            stringResource(R.string.invoice_total, "${FormatUtils.formatPrice(state.totalPrice)} $currency"),
            fontWeight = FontWeight.Bold
        )
        Button(onClick = onRetry, enabled = state.canOrder, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.invoice_confirm_order))
        }
    }
}
