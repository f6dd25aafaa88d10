/*
 * Renders the body of a sheet about a closed seller, built only from a SellerCartStatusUIModel and
 * three callbacks. SellerCartStatusSheet stacks a DismissRow, a fixed closed-seller image, the
 * model's message, a primary button and a NotifyMeButton. None of these composables holds state,
 * so every tap goes straight to the caller's lambda. After onNotifyMeClicked, the notify button
 * only turns disabled once the caller passes a new model with isNotified set to true.
 */
package app.ui.cashin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import com.velrerel.cartandcheckout.core.data.models.SellerCartStatusUIModel
import com.velrerel.talabatbase.core.models.responses.SellerStatusType
import cartresources.IconRes

/**
 * Fixed closed-seller model with isNotified true. It matches UnnotifiedClosedStatus in every field
 * except isNotified, so the pair covers both looks of NotifyMeButton.
 */
private val NotifiedClosedStatus: SellerCartStatusUIModel = SellerCartStatusUIModel(
    sellerId = 1,
    sellerName = "",
    messageText = "هذا التاجر مغلق حالياً، تقدر تطلب من الساعة 10 صباحاً، غداً",
    notifyMeText = "أبلغني عند العودة",
    isNotified = true,
    statusType = SellerStatusType.SELLER_CLOSED.statusType
)
/**
 * With isNotified false, this model leaves the notify button enabled and shows IconRes.notifyIcon.
 */
private val UnnotifiedClosedStatus: SellerCartStatusUIModel = SellerCartStatusUIModel(
    sellerId = 1,
    sellerName = "",
    messageText = "هذا التاجر مغلق حالياً، تقدر تطلب من الساعة 10 صباحاً، غداً",
    notifyMeText = "أبلغني عند العودة",
    isNotified = false,
    statusType = SellerStatusType.SELLER_CLOSED.statusType
)

/**
 * Reads only messageText, notifyMeText and isNotified from the model. The image is the same
 * closed-seller drawable whatever statusType or sellerId holds.
 */
@Composable
fun SellerCartStatusSheet(
    modifier: Modifier = Modifier,
    sellerCartStatusUIModel: SellerCartStatusUIModel,
    dismissSheet: () -> Unit,
    moveToAllCarts: () -> Unit,
    onNotifyMeClicked: () -> Unit
) {
    // fillMaxWidth comes before both paddings, so the sheet keeps the full width and its children
    // are inset inside it. The first padding sets top and bottom, and the second adds the left and
    // right inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.paddingHorizontal), bottom = dimensionResource(DimenRes.spacingNormal))
            .padding(horizontal = dimensionResource(DimenRes.paddingHorizontal)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DismissRow(
            dismissSheet = dismissSheet
        )
        // The cornerRadius dimension is reused here as the gap between the close button row and
        // the centred content.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(DimenRes.cornerRadius))
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative, so the message text carries the meaning.
            Image(
                painter = painterResource(id = IconRes.sellerClosedImage),
                contentDescription = null,
                modifier = Modifier.size(size = dimensionResource(DimenRes.statusImageSize))
            )
            // The dimension's numeric value is reinterpreted as sp. A 14dp resource becomes 14.sp,
            // which then scales with the user's font size setting.
            Text(
                sellerCartStatusUIModel.messageText,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(DimenRes.spacingNormal),
                        bottom = dimensionResource(DimenRes.messageBottomPadding)
                    )
                    .fillMaxWidth(),
                color = colorResource(id = ColorRes2.textSecondary),
                fontSize = dimensionResource(DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.regularFont)),
                textAlign = TextAlign.Center,
            )
            // This button is always enabled and calls moveToAllCarts directly, whatever isNotified
            // holds. Its label comes from PrimaryComposables.primaryLabel.
            Button(
                onClick = moveToAllCarts,
                modifier = Modifier
                    .padding(bottom = dimensionResource(DimenRes.paddingVertical))
                    .fillMaxWidth()
                    .heightIn(min = dimensionResource(DimenRes.buttonMinHeight)),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(ColorRes2.primary),
                    contentColor = colorResource(ColorRes2.white)
                ),
                contentPadding = PaddingValues(
                    horizontal = dimensionResource(DimenRes.paddingHorizontal),
                    vertical = dimensionResource(DimenRes.paddingVertical)
                ),
                content = PrimaryComposables.primaryLabel
            )
            // The notified flag drives both the enabled state and the icon of this button, so one
            // model field keeps the two consistent.
            NotifyMeButton(
                notifyMeText = sellerCartStatusUIModel.notifyMeText,
                notified = sellerCartStatusUIModel.isNotified,
                onNotifyMeClicked = onNotifyMeClicked
            )
        }
    }
}

@Composable
private fun NotifyMeButton(
    notifyMeText: String,
    notified: Boolean,
    onNotifyMeClicked: () -> Unit
) {
    // enabled is the negation of notified. With notified true, taps are ignored and the disabled
    // colours apply: a white container and borderGray content. With notified false, the content
    // uses textPrimary. The borderGray border is drawn in both states.
    Button(
        onClick = onNotifyMeClicked,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(DimenRes.buttonMinHeight)),
        enabled = !notified,
        shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(ColorRes2.white),
            contentColor = colorResource(ColorRes2.textPrimary),
            disabledContainerColor = colorResource(ColorRes2.white),
            disabledContentColor = colorResource(ColorRes2.borderGray)
        ),
        border = BorderStroke(
            dimensionResource(DimenRes.borderWidth),
            color = colorResource(ColorRes2.borderGray)
        ),
        contentPadding = PaddingValues(
            horizontal = dimensionResource(DimenRes.paddingHorizontal),
            vertical = dimensionResource(DimenRes.paddingVertical)
        ),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is chosen from two different resource classes. It shows
                // DrawableIds.notifiedIcon once notified and IconRes.notifyIcon before that, and
                // it is tinted with the button's current content colour.
                Icon(
                    painter = painterResource(
                        id = if (notified) DrawableIds.notifiedIcon else IconRes.notifyIcon
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(size = dimensionResource(DimenRes.iconSize))
                )
                // The cornerRadius dimension doubles as the horizontal gap between the icon and
                // the label.
                Spacer(Modifier.width(dimensionResource(DimenRes.cornerRadius)))
                // The label's size uses the same dp-to-sp conversion as the message text, but with
                // the smaller text size resource.
                Text(
                    text = notifyMeText,
                    style = TextStyle(
                        fontFamily = FontFamily(Font(ItemIds.regularFont)),
                        fontSize = dimensionResource(DimenRes.textSizeSmall).value.sp
                    ),
                )
            }
        }
    )
}

@Composable
private fun DismissRow(
    dismissSheet: () -> Unit
) {
    // Horizontal arrangement Start has no visible effect here, because the weighted Spacer below
    // takes all leftover width.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because this child has a weight, the Row expands to the full available width. The Spacer
        // then fills the leftover space, pushing the close button to the end edge (the left edge
        // in right-to-left layouts).
        Spacer(Modifier.weight(1f))
        // The close button's content comes from PrimaryComposables.primaryIcon, and a tap only
        // calls dismissSheet.
        IconButton(
            onClick = dismissSheet,
            content = PrimaryComposables.primaryIcon
        )
    }
}
