/*
 * Draws one selectable delivery-day card, choosing every colour, the border and the title font
 * from the single isSelected flag of the given DeliveryDateTime. The card reads its colour and
 * border helpers up front, then lays out the day title above the day date in a centred column. The
 * public colour functions only forward to private resolvers, and each resolver picks between a
 * selected and an unselected colour resource.
 */
package app.deliverydate.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import typography.AppFonts
import com.velrerel.talabatbase.domain.model.DeliveryDateTime

@Composable
fun DeliveryDateCard(
    modifier: Modifier = Modifier,
    preferredDeliveryDate: DeliveryDateTime,
) {
    // These three style values come from the same isSelected flag, so a selected card switches
    // title colour, background and border together. The subtitle colour is resolved inline further
    // down from the same flag.
    val titleColor = titleColor(preferredDeliveryDate.isSelected)
    val containerColor = containerColor(preferredDeliveryDate.isSelected)
    val borderStroke = borderStroke(preferredDeliveryDate.isSelected)

    // The clip radius uses the same dimension as the inner padding and the gap between the two
    // lines, so changing DimenRes.dateCardSpacing changes all three at once.
    Card(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(DimenRes.dateCardSpacing))),
        border = borderStroke
    ) {
        // The background is applied before padding, so the container colour also fills the padded
        // area inside the clipped card shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(containerColor)
                .padding(dimensionResource(DimenRes.dateCardSpacing)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The title is held to one line with an ellipsis, while the date line below has no
            // line limit. The size is read as a dp dimension and its raw value is reused as sp, so
            // a 14dp resource gives 14sp text.
            Text(
                text = preferredDeliveryDate.dayTitle,
                fontSize = dimensionResource(DimenRes.dayTitleTextSize).value.sp,
                fontFamily = if (preferredDeliveryDate.isSelected)
                    AppFonts.getTertiaryFontFamily()
                else AppFonts.getPrimaryFontFamily(),
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.dateCardSpacing)))
            Text(
                text = preferredDeliveryDate.dayDate,
                fontSize = dimensionResource(DimenRes.dayDateTextSize).value.sp,
                fontFamily = AppFonts.getPrimaryFontFamily(),
                color = subtitleColor(preferredDeliveryDate.isSelected)
            )
        }
    }
}

/**
 * Public wrapper so other composables can reuse the card background colour. It only forwards to
 * the private resolver.
 */
@Composable
fun containerColor(selected: Boolean): Color {
    return resolveContainerColor(selected)
}

/**
 * Public wrapper over the title colour resolver. The card calls it once per composition with the
 * card's isSelected flag.
 */
@Composable
fun titleColor(selected: Boolean): Color {
    return resolveTitleColor(selected)
}

/**
 * Public wrapper over the date-line colour resolver.
 */
@Composable
fun subtitleColor(selected: Boolean): Color {
    return resolveSubtitleColor(selected)
}

@Composable
private fun resolveContainerColor(selected: Boolean): Color {
    return if (selected) colorResource(id = ColorRes2.selectedCardBackground)
    else colorResource(id = ColorRes2.unselectedCardBackground)
}

/**
 * Both branches use the same width resource, so only the border colour differs between selected
 * and unselected cards.
 */
@Composable
private fun borderStroke(selected: Boolean): BorderStroke {
    return if (selected) {
        BorderStroke(
            dimensionResource(DimenRes.dateCardBorderWidth),
            colorResource(id = ColorRes2.selectedCardBorder)
        )
    } else {
        BorderStroke(
            dimensionResource(DimenRes.dateCardBorderWidth),
            colorResource(id = ColorRes2.unselectedCardBorder)
        )
    }
}

@Composable
private fun resolveTitleColor(selected: Boolean): Color {
    return if (selected) colorResource(id = ColorRes2.selectedDayTitleColor)
    else colorResource(id = ColorRes2.unselectedDayTitleColor)
}

/**
 * Selected date text reuses the shared primary text colour rather than a card-specific resource.
 */
@Composable
private fun resolveSubtitleColor(selected: Boolean): Color {
    return if (selected) colorResource(id = ColorRes2.primaryTextColor)
    else colorResource(id = ColorRes2.unselectedDayDateColor)
}
