/*
 * Draws a seller-requirements panel from one SellerValidationUIModel: a title bar with a close
 * icon, a bordered card listing a minimum order total and a minimum product count, and a
 * full-width button below. SellerValidationSheet passes the model to SellerValidationSummary,
 * which turns each requirement into the title, value, unit and achieved flag for one
 * SellerValidationRow. The dismissSheet callback is handed to both the close icon and the button.
 * None of these functions keeps state, so what is shown follows only from the model on each
 * recomposition.
 */
package app.ui.cashin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableRes
import app.res.ItemIds
import app.res.ResourceIdTable
import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel

// Sample states: nothing achieved, ticket size achieved, product count achieved.
private val defaultValidationModel = SellerValidationUIModel(
    minTicketSize = 100.0,
    isMinTicketAchieved = false,
    minProduct = 5,
    isMinProductAchieved = false,
    currency = "\u062c.\u0645",
)

/**
 * Matches the default sample except that isMinTicketAchieved is true, so only the first summary
 * row gets the achieved icon and colour.
 */
private val ticketAchievedModel = SellerValidationUIModel(
    minTicketSize = 100.0,
    isMinTicketAchieved = true,
    minProduct = 5,
    isMinProductAchieved = false,
    currency = "\u062c.\u0645",
)

/**
 * Only isMinProductAchieved is true here, so only the second summary row is styled as achieved
 * while the order-total row stays pending.
 */
private val productAchievedModel = SellerValidationUIModel(
    minTicketSize = 100.0,
    isMinTicketAchieved = false,
    minProduct = 5,
    isMinProductAchieved = true,
    currency = "\u062c.\u0645",
)

/**
 * Stacks header, summary card and button with sheetSpacing between them. The caller-supplied
 * modifier comes first, so the outer width and padding are added after whatever the caller set.
 */
@Composable
fun SellerValidationSheet(
    modifier: Modifier = Modifier,
    sellerValidationUIModel: SellerValidationUIModel,
    dismissSheet: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(DimenRes.contentPadding),
                vertical = dimensionResource(DimenRes.sheetSpacing),
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.sheetSpacing)),
        horizontalAlignment = Alignment.Start,
    ) {
        SellerValidationHeader(dismissSheet = dismissSheet)
        SellerValidationSummary(sellerValidationUIModel = sellerValidationUIModel)
        // Both this button and the header's close icon call the same dismissSheet, so neither one
        // confirms or changes anything before closing.
        Button(
            onClick = dismissSheet,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = dimensionResource(DimenRes.buttonMinHeight)),
            shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(ColorRes.buttonContainer),
                contentColor = colorResource(ColorRes.surface),
            ),
            contentPadding = PaddingValues(
                horizontal = dimensionResource(DimenRes.contentPadding),
                vertical = dimensionResource(DimenRes.verticalPadding),
            ),
        ) {
            // dimensionResource gives a dp value, and .value.sp reuses that number as sp (16.dp
            // becomes 16.sp), so the label grows with the user's font scale. The same conversion
            // is used for every text size in this file.
            Text(
                text = stringResource(ResourceIdTable.buttonLabel),
                style = TextStyle(
                    color = colorResource(ColorRes.surface),
                    fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.emphasisFont)),
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}

/**
 * Puts the title at the start and the close icon at the end, because SpaceBetween pushes the two
 * children to opposite edges.
 */
@Composable
fun SellerValidationHeader(
    dismissSheet: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(ResourceIdTable.sellerValidationTitle),
            style = TextStyle(
                color = colorResource(ColorRes.headerText),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.emphasisFont)),
            ),
        )
        IconButton(onClick = dismissSheet) {
            // With contentDescription set to null, accessibility services skip the icon. The icon
            // is sized with the sheetSpacing dimension, not a dedicated icon size.
            Icon(
                painter = painterResource(DrawableRes.CLOSE),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(DimenRes.sheetSpacing)),
            )
        }
    }
}

/**
 * Builds a rounded, bordered card. Background and border use the same cornerRadius shape, so the
 * fill and the outline line up.
 */
@Composable
fun SellerValidationSummary(
    sellerValidationUIModel: SellerValidationUIModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(ColorRes.surface),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)),
            )
            .border(
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes.outline),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)),
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.contentPadding)),
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding is mirrored around the divider: this row has verticalPadding on top and
        // cornerRadius below, and the second row reverses them. The card's outer edges and the
        // gaps at the divider therefore stay even.
        SellerValidationRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(DimenRes.contentPadding),
                    top = dimensionResource(DimenRes.verticalPadding),
                    end = dimensionResource(DimenRes.contentPadding),
                    bottom = dimensionResource(DimenRes.cornerRadius),
                ),
            title = stringResource(ResourceIdTable.minTicketSizeTitle),
            value = sellerValidationUIModel.minTicketSize.toString(),
            valueSubtitle = sellerValidationUIModel.currency,
            isAchieved = sellerValidationUIModel.isMinTicketAchieved,
        )
        // Inset by contentPadding on both sides, so the line matches the text rows and does not
        // touch the card border.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(DimenRes.contentPadding)),
            color = colorResource(ColorRes.outline),
        )
        SellerValidationRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(DimenRes.contentPadding),
                    top = dimensionResource(DimenRes.cornerRadius),
                    end = dimensionResource(DimenRes.contentPadding),
                    bottom = dimensionResource(DimenRes.verticalPadding),
                ),
            title = stringResource(ResourceIdTable.minProductTitle),
            value = sellerValidationUIModel.minProduct.toString(),
            valueSubtitle = stringResource(ResourceIdTable.productUnit),
            isAchieved = sellerValidationUIModel.isMinProductAchieved,
        )
    }
}

/**
 * Lays out one requirement: a status icon and title on the left, and the value with its unit on
 * the right. Only isAchieved changes the look, picking both the icon and the title colour.
 */
@Composable
fun SellerValidationRow(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    valueSubtitle: String,
    isAchieved: Boolean,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cornerRadius)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(if (isAchieved) DrawableRes.icAchieved else DrawableRes.icPending),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(DimenRes.contentPadding)),
            )
            Text(
                text = title,
                style = TextStyle(
                    color = colorResource(if (isAchieved) ColorRes.achievedText else ColorRes.pendingText),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                ),
            )
        }
        // Top alignment lines up the tops of the larger value text and the smaller unit text, so
        // the unit sits like a superscript. Centring them would drop the unit toward the value's
        // middle.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.valueSpacing)),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = value,
                style = TextStyle(
                    color = colorResource(ColorRes.valueText),
                    fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.emphasisFont)),
                ),
            )
            Text(
                text = valueSubtitle,
                style = TextStyle(
                    color = colorResource(ColorRes.subtitleText),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                ),
            )
        }
    }
}
