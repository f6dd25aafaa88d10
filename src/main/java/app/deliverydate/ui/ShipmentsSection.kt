/*
 * Lays out the invoice's shipment area and a single shipment row. shipmentsSection wraps a
 * ShipmentsSectionContent in a spaced Column and calls its render(), handing on the preferred-date
 * data and the callbacks. shipmentItem shows one shipment's title and price, a delivery-date line,
 * and its product pictures through ShipmentsComposables.skuImages.
 */
package app.deliverydate.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.invoice.ShipmentImageAction
import app.res.DimenRes
import app.res.ResourceIdTable
import app.util.FormatUtils
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.domain.model.PreferredDeliveryDate
import com.velrerel.talabatbase.domain.model.Shipment
import com.velrerel.talabatbase.domain.model.ShipmentOnSameDay

/**
 * The invoice page's shipments: each shipment (its title, delivery date, products and price in
 * [currency]) and, when the invoice offers more than one delivery date, the date picker, whose
 * pick goes to [onDeliverySelected] and whose onboarding step to [onOnboardingStep].
 */
@Composable
fun shipmentsSection(
    shipments: List<Shipment>,
    preferredDeliveryDate: PreferredDeliveryDate?,
    isMultipleShipments: Boolean,
    showLastShipmentTag: Boolean,
    currency: String,
    shipmentOnSameDay: ShipmentOnSameDay?,
    highlight: Boolean?,
    onOnboardingStep: ((String) -> Unit)?,
    onDeliverySelected: ((DeliveryDateTime, Int) -> Unit)?,
    onShipmentImageInteraction: ((ShipmentImageAction, Shipment?) -> Unit)?,
    onPreferredDatePosition: (Float) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing))) {
        // The position callback is passed on unchanged. InvoiceContent stores a reported value
        // only while its stored position is still 0f. showSameDay is null when shipmentOnSameDay
        // is null.
        ShipmentsSectionContent(
            shipments = shipments,
            preferredDeliveryDate = preferredDeliveryDate,
            onPositionChanged = onPreferredDatePosition,
            onDateClicked = onDeliverySelected,
            onOnboardingDate = onOnboardingStep,
            title = currency,
            showSameDay = shipmentOnSameDay?.isSelected
        ).render()
    }
}

/** One shipment of the invoice: title and delivery date, its products' pictures, its price in [currency]. */
@Composable
internal fun shipmentItem(shipment: Shipment, currency: String?, showSameDay: Boolean?) {
    // The padding comes after fillMaxWidth, so the content is inset by pagePadding on both sides
    // within the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.pagePadding))
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width the price leaves free, which pushes the
            // price to the row's end.
            Text(shipment.title, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // A formatted price P and a currency C are joined as "P C". A null or blank currency
            // leaves the price alone, with no trailing space.
            Text(listOfNotNull(FormatUtils.formatPrice(shipment.price), currency?.takeIf { it.isNotBlank() }).joinToString(" "))
        }
        // Only a true showSameDay replaces the shipment's own date with the same-day text. A false
        // or null value keeps deliveryDate.
        val date = if (showSameDay == true) stringResource(ResourceIdTable.sameDayDelivery) else shipment.deliveryDate
        // A blank date hides the line. Otherwise the date is put into the formatted string
        // resource.
        if (date.isNotBlank()) Text(stringResource(ResourceIdTable.shipmentDeliveryDate, date))
        // The stack shows at most 4 pictures. productsCount, when present, sets the "+N" counter,
        // so 10 products with 4 pictures show 4 circles and "+6".
        ShipmentsComposables.skuImages(
            skuImageList = shipment.skusImages,
            maxImagesPerStack = 4,
            totalSkusCount = shipment.productsCount ?: shipment.skusImages.size
        )
    }
}
