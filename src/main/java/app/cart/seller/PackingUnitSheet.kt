/*
 * Compose UI for a sheet where the user picks a packing unit and a seller for a product.
 * PackingUnitScreen reads everything from SellerPackingUnitsUiState and lays out, top to bottom, a
 * drag handle, ProductHeader, PackingUnitSelector and a scrollable sellerList. It passes its
 * callbacks down unchanged and keeps no state of its own. ProductHeader shows SelectedCountBadge
 * when its count is nonzero. The badge text comes from toSelectedQuantity, which joins a prefix, a
 * pluralized count in a separate font, and a suffix.
 */
package app.cart.seller

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import app.res.ColorRes2
import app.res.DimenRes
import designsystem.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.res.StringIds
import product.packing.ui.SellerPackingUnitsUiState
import typography.AppFonts
import uikit.DrawableIds as UiDrawableIds

/**
 * Lays out a fixed-size image, a weighted text column and a close icon in one row, all sharing the
 * 16-unit horizontal padding and 8-unit gaps.
 */
@Composable
fun ProductHeader(
    productName: String,
    productDescription: String,
    productImage: String,
    onCloseClicked: () -> Unit,
    selectedCount: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.dimen_16)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.dimen_8)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Coil shows the profile drawable both while the image loads and when the load fails, so
        // the slot is never left blank.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(productImage)
                .placeholder(DrawableIds.ic_profile)
                .error(DrawableIds.ic_profile)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.dimen_40))
        )

        // weight(1f) gives the column all the width left over after the image and close icon, so
        // long text wraps instead of pushing the close icon off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The font size reuses the dimension's numeric dp value as sp, so a dimension of 14dp
            // would yield 14.sp here.
            Text(
                text = productName,
                style = TextStyle(
                    color = colorResource(ColorRes2.text_primary),
                    fontSize = dimensionResource(DimenRes.dimen_14).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.quaternary))
                )
            )

            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.dimen_8)))

            Text(
                text = productDescription,
                style = TextStyle(
                    color = colorResource(ColorRes2.text_secondary),
                    fontSize = dimensionResource(DimenRes.dimen_10).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.tertiary))
                )
            )

            // The badge is left out only for exactly zero, so negative counts would still render a
            // badge.
            if (selectedCount != 0) {
                SelectedCountBadge(selectedCount)
            }
        }

        // Clicking the icon only calls onCloseClicked; closing the sheet is up to the caller.
        Image(
            painterResource(id = DrawableIds.ic_close),
            contentDescription = null,
            modifier = Modifier.clickable { onCloseClicked() }
        )
    }
}

/**
 * Modifier order matters here: the top padding comes before clip, so the gap sits outside the
 * pill. Clip comes before background, so the fill takes the rounded shape. The inner padding comes
 * last, so it spaces the content inside the coloured area.
 */
@Composable
fun SelectedCountBadge(selectedCount: Int) {
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(DimenRes.dimen_8))
            .clip(RoundedCornerShape(dimensionResource(DimenRes.dimen_16)))
            .background(colorResource(ColorRes2.badge_background))
            .padding(
                horizontal = dimensionResource(DimenRes.dimen_10),
                vertical = dimensionResource(DimenRes.dimen_4)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            painter = painterResource(UiDrawableIds.warning_amber),
            contentDescription = null,
            modifier = Modifier.padding(
                end = dimensionResource(DimenRes.dimen_4)
            ),
            tint = colorResource(ColorRes2.badge_icon)
        )

        // The count is rendered through the plural-aware builder below rather than as a plain
        // number.
        Text(
            text = selectedCount.toSelectedQuantity(),
            style = TextStyle(
                color = colorResource(ColorRes2.badge_text),
                fontSize = dimensionResource(DimenRes.dimen_9).value.sp
            )
        )
    }
}

/**
 * Stateless screen that turns uiState into child composables and forwards each user action to the
 * matching callback.
 */
@Composable
fun PackingUnitScreen(
    uiState: SellerPackingUnitsUiState,
    onContinueWithSeller: (PeltaVoModel) -> Unit,
    onPackingUnitSelected: (SellerPackingUnitUiModel) -> Unit,
    onAddToCart: (PeltaVoModel) -> Unit,
    onRemoveFromCart: (PeltaVoModel) -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The interop connection links this column's nested scrolling to a View-based parent, so
    // scrolling inside the seller list and dragging the surrounding container can work together.
    Column(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Small rounded bar centered above the header
        Spacer(
            modifier = Modifier
                .padding(vertical = dimensionResource(DimenRes.dimen_16))
                .height(dimensionResource(DimenRes.dimen_4))
                .width(dimensionResource(DimenRes.dimen_56))
                .align(Alignment.CenterHorizontally)
                .background(
                    colorResource(ColorRes2.sheet_handle),
                    RoundedCornerShape(dimensionResource(DimenRes.handle_corner_radius))
                )
        )

        // The badge count is taken from lastSoldAmountByLastDay, so ProductHeader shows that value
        // as its selected count.
        ProductHeader(
            productName = uiState.productName,
            productDescription = uiState.productDescription,
            productImage = uiState.productImage,
            onCloseClicked = onCloseClicked,
            selectedCount = uiState.lastSoldAmountByLastDay
        )

        PackingUnitSelector(
            packingUnits = uiState.packingUnitsUiModel,
            onPackingUnitSelected = onPackingUnitSelected
        )

        // Only the seller list gets a scroll state, so the handle, header and selector stay fixed
        // while the sellers scroll. packingUnitName is the name of the first unit whose selected
        // flag is true, and an empty name when none is selected.
        sellerList(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            sellers = uiState.sellers,
            segmentedSeller = uiState.velrerelSeller,
            currency = uiState.currency,
            packingUnitName = uiState.packingUnitsUiModel.firstOrNull { it.selected }?.name ?: "",
            onAddToCart = onAddToCart,
            onRemoveFromCart = onRemoveFromCart,
            continueWithSeller = onContinueWithSeller
        )
    }
}

@Composable
fun Int.toSelectedQuantity(): AnnotatedString {
    return buildAnnotatedString {
        // Adds a trailing space so the prefix does not run into the styled count.
        append("${stringResource(ResourceIdTable.selected_quantity_prefix)} ")
        withStyle(
            SpanStyle(
                fontFamily = AppFonts.quaternaryFontFamily,
            )
        ) {
            // getQuantityString takes the receiver twice. The first argument picks the plural
            // form, for example "other" for 3 in English, and the second fills the format
            // placeholder with 3.
            append(
                LocalContext.current.resources.getQuantityString(
                    StringIds.selected_quantity,
                    this@toSelectedQuantity,
                    this@toSelectedQuantity
                )
            )
        }
        // Adds a leading space so the suffix is separated from the styled count. This part uses
        // the default span style.
        append(" ${stringResource(ResourceIdTable.selected_quantity_suffix)}")
    }
}
