/*
 * Renders a list of shipments, then a spacer, then a delivery-date selector when there is more
 * than one date to choose from. The constructor holds all inputs and callbacks, and render only
 * reads them. Render adds no container of its own, so its items land in whatever layout the caller
 * provides.
 */
package app.deliverydate.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.res.DimenRes
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.domain.model.PreferredDeliveryDate
import com.velrerel.talabatbase.domain.model.Shipment

/**
 * Each callback is nullable and is passed to DeliveryDateSelector as is. Title and showSameDay are
 * passed unchanged to every shipmentItem call.
 */
internal class ShipmentsSectionContent(
    private val shipments: List<Shipment>,
    private val preferredDeliveryDate: PreferredDeliveryDate?,
    private val onPositionChanged: ((Float) -> Unit)?,
    private val onDateClicked: ((DeliveryDateTime, Int) -> Unit)?,
    private val onOnboardingDate: ((String) -> Unit)?,
    private val title: String?,
    private val showSameDay: Boolean?
) {

    @Composable
    fun render() {
        shipments.forEach { shipment ->
            shipmentItem(shipment, title, showSameDay)
        }

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.shipmentsBottomSpacing)))

        // A null preferredDeliveryDate or null date list counts as size 0. So zero or one date
        // hides the selector, while the spacer above still renders.
        if ((preferredDeliveryDate?.deliveryDateTimes?.size ?: 0) > 1) {
            DeliveryDateSelector(
                modifier = Modifier.padding(top = dimensionResource(DimenRes.contentPadding)),
                date = preferredDeliveryDate,
                onPositionChanged = onPositionChanged,
                onDateClicked = onDateClicked,
                onOnboardingDate = onOnboardingDate,
            )
        }
    }
}
