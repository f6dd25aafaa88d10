/*
 * Renders the content of a max-ticket-size dialog from a MaxTicketSizeModel, holding no state of
 * its own, so every recomposition reads the model's fields again. DialogHeader is the top of the
 * tree: a title row with a close icon, then the AddedProductInfo card, then a back ActionButton.
 * The card nests SupplyChainRow, which in turn nests MaxLimitInfo, so the one model is passed down
 * through every level. Apart from the max-limit label, all visible text comes from model fields,
 * and colors, sizes and fonts come from the app resource tables. The close icon and the back
 * button both call the same onClick supplied to DialogHeader.
 */
package app.ticket.size

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.velrerel.talabatbase.platform.maxticketsize.MaxTicketSizeModel
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import coil.compose.AsyncImage

/**
 * Full-width Material3 button whose look and click target depend on primary; the defaults for
 * colors and minimum height are read from resources at composition time, so callers only override
 * what differs.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    secondaryClick: (() -> Unit)? = null, // Invoked instead of onClick when not primary
    icon: @Composable () -> Unit = {},
    primary: Boolean = true,
    containerColor: Color = colorResource(ColorRes.primary_button_background),
    contentColor: Color = colorResource(ColorRes.primary_button_content),
    height: Dp = dimensionResource(DimenRes.button_min_height) // Minimum button height
) {
    // When primary is false, the caller's containerColor and contentColor are ignored and the
    // disabled resource colors are used instead.
    val actualContainerColor = if (primary) containerColor else colorResource(ColorRes.disabled_button_background)
    val actualContentColor = if (primary) contentColor else colorResource(ColorRes.disabled_button_content)
    // enabled is not passed, so the Button stays enabled and still takes taps when primary is
    // false; the tap then goes to secondaryClick, and if that is null nothing happens.
    Button(
        onClick = {
            if (primary) onClick() else secondaryClick?.invoke()
        },
        modifier = modifier
            .fillMaxWidth() // Fill the parent's width
            .heightIn(min = height), // Ensure the button has a minimum height
        shape = RoundedCornerShape(dimensionResource(DimenRes.button_corner_radius)),
        colors = ButtonDefaults.buttonColors(
            containerColor = actualContainerColor,
            contentColor = actualContentColor,
        ),
    ) {
        // Icon before the text
        icon()
        // The font size takes the dp number of size_medium and reuses it as sp, so a 16dp
        // dimension gives 16sp text. maxLines = 1 with Ellipsis keeps long labels on one line,
        // truncated with an ellipsis.
        Text(
            text = text,
            fontSize = dimensionResource(DimenRes.size_medium).value.sp,
            fontFamily = FontFamily(Font(ItemIds.button_font)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1

        )
    }
}

/**
 * Rounded info card showing the added-products title, the supply chain row and the prompt to add
 * more products, stacked and centered.
 */
@Composable
fun AddedProductInfo(
    modifier: Modifier = Modifier,
    maxTicketSizeModel: MaxTicketSizeModel
) {
    // Modifier order matters here: the first padding insets the card from its parent, background
    // then paints only the inset area, and the last padding insets the content from the card's
    // edge. Moving background after the inner padding would shrink the painted card to the
    // content.
    Column(
        modifier = modifier.fillMaxWidth().padding(
            horizontal = dimensionResource(DimenRes.size_medium),
            vertical = dimensionResource(DimenRes.spacing_large)
        )
            .background(colorResource(ColorRes.info_background),
                RoundedCornerShape(dimensionResource(DimenRes.card_corner_radius))
            )
            .padding(dimensionResource(DimenRes.size_medium)), // Inner padding for content

        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Semibold body-text title; TextAlign.Center centers lines within the text's own width
        // when the title wraps.
        Text(
            text = maxTicketSizeModel.addedProductTitle,
            style = TextStyle(
                color = colorResource(ColorRes.body_text),
                fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
                fontWeight = FontWeight.W600,
                fontFamily = FontFamily(Font(ItemIds.semibold_font)),
                textAlign = TextAlign.Center // Center the text
            )
        )
        // Same-height spacers above and below the supply chain row keep it evenly separated from
        // both titles.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.size_medium)))
        SupplyChainRow(maxTicketSizeModel = maxTicketSizeModel)
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.size_medium)))
        Text(
            text = maxTicketSizeModel.addMoreProductTitle,
            style = TextStyle(
                color = colorResource(ColorRes.accent_text),
                fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
                fontWeight = FontWeight.W700, // Bold weight
                fontFamily = FontFamily(Font(ItemIds.bold_font)),
                textAlign = TextAlign.Center // Center the text
            )
        )
    }
}

/**
 * Dialog body with a title row, info card and back button; onClick serves as the single dismiss
 * callback for both the close icon and the back button.
 */
@Composable
fun DialogHeader(
    modifier: Modifier = Modifier,
    maxTicketSizeModel: MaxTicketSizeModel,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing_large)))

        // Top alignment keeps the close icon level with the first line of a title that wraps onto
        // several lines.
        Row(
            modifier = modifier
                .padding(horizontal = dimensionResource(DimenRes.size_medium))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title all the width the fixed-size icon leaves, so a long title
            // wraps instead of pushing the icon out of the row.
            Text(
                text = maxTicketSizeModel.mainDialogTitle,
                modifier = Modifier
                    .weight(1f),
                style = TextStyle(
                    color = colorResource(ColorRes.accent_text),
                    fontSize = dimensionResource(DimenRes.dialog_title_text_size).value.sp,
                    fontWeight = FontWeight.W700, // Bold weight
                    fontFamily = FontFamily(Font(ItemIds.bold_font)),
                )
            )
            // Clickable icon that triggers onClick
            Image(
                painter = painterResource(id = DrawableIds.dialog_close_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(DimenRes.icon_size))
                    .padding(dimensionResource(DimenRes.icon_padding))
                    .clickable { onClick() },
            )
        }

        // The card sits between the title row and the back button.
        AddedProductInfo(modifier, maxTicketSizeModel)


        // Back button
        ActionButton(
            modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.size_medium)),
            text = maxTicketSizeModel.backButtonTitle,
            onClick = onClick,
            height = dimensionResource(DimenRes.back_button_height))
        // Bottom spacer matches the top one so the content has equal space above and below.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing_large)))

    }
}

/**
 * Horizontal row of an optional icon badge, the supply chain name and the max-limit block at the
 * end edge.
 */
@Composable
fun SupplyChainRow(modifier: Modifier = Modifier, maxTicketSizeModel: MaxTicketSizeModel) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Supply chain icon, shown only when set
        if (maxTicketSizeModel.supplyChainIcon.isNotEmpty()) Box(
            modifier = Modifier
                .padding(horizontal = dimensionResource(DimenRes.badge_padding_horizontal), vertical = dimensionResource(DimenRes.spacing_small))
                .background(
                    colorResource(ColorRes.primary_button_content),
                    RoundedCornerShape(dimensionResource(DimenRes.button_corner_radius))
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Coil loads the image from the supplyChainIcon string; the fixed width and height
            // keep the badge the same size before, during and after loading.
            AsyncImage(maxTicketSizeModel.supplyChainIcon, contentDescription = null, modifier = Modifier
                .width(dimensionResource(DimenRes.badge_icon_width))
                .height(dimensionResource(DimenRes.badge_icon_height)))
        }

        // This spacer is emitted even when the badge is skipped, so the name is still indented by
        // size_medium when supplyChainIcon is empty.
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.size_medium)))



        // Supply Chain Name
        Text(
            text = maxTicketSizeModel.supplyChainName,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(ColorRes.secondary_text),
                fontSize = dimensionResource(DimenRes.supply_chain_name_text_size).value.sp,
                fontFamily = FontFamily(Font(ItemIds.semibold_font))
            )
        )

        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.size_medium)))

        // Maximum Ticket Size Info
        MaxLimitInfo(maxTicketSizeModel = maxTicketSizeModel)
    }
}

/**
 * Centered two-line block: a fixed localized label from string resources, then the limit amount
 * and its currency.
 */
@Composable
fun MaxLimitInfo(modifier: Modifier = Modifier, maxTicketSizeModel: MaxTicketSizeModel) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Max limit label
        Text(
            text = stringResource(ResourceIdTable.max_limit_label),
            style = TextStyle(
                color = colorResource(ColorRes.body_text),
                fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(Font(ItemIds.regular_font))
            )
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing_small)))
        Row(
            modifier = Modifier, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {                                             // Amount with currency
            // Amount and currency are shown as given by the model with no formatting or parsing;
            // with maxLimitValue "1000" the row reads 1000, a spacing_tiny gap, then the model's
            // currency text.
            Text(
                text = maxTicketSizeModel.maxLimitValue,
                style = TextStyle(
                    color = colorResource(ColorRes.accent_text),
                    fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily(Font(ItemIds.semibold_font))
                )
            )
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacing_tiny)))
            Text(
                text = maxTicketSizeModel.currency,
                style = TextStyle(
                    color = colorResource(ColorRes.accent_text),
                    fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily(Font(ItemIds.semibold_font))
                )
            )
        }
    }
}

/**
 * Sample model with every field filled; its supplyChainIcon is non-empty, so SupplyChainRow would
 * show the badge and hand the string to AsyncImage as the image source.
 */
private val defaultModel = MaxTicketSizeModel(
    mainDialogTitle = "السكر لا يزيد عن 10% من قيمة الفاتورة",
    addedProductTitle = "قمت باضافة منتجات أخرى بقيمة 2000 د.م",
    supplyChainName = "السكر",
    supplyChainIcon = "url",
    maxLimitValue = "1000",
    currency = "ج.م",
    addMoreProductTitle = "زود منتجات غير السكر لزيادة الحد الاقصي",
    backButtonTitle = "الرجوع الي السلة"
)
