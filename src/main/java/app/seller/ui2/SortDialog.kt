/*
 * Shows a dialog panel where the user picks one sort option and then confirms or cancels it. The
 * panel holds a close icon, a title chosen by entity type, a divider, a lazy list of option rows
 * and a button row. Two pieces of state are created once in SortDialog: the current selection and
 * whether Confirm is enabled. SortDialog passes both to addOptions, whose row click handler writes
 * to them. Confirm passes the current selection to onConfirmClick, while close and Cancel both
 * call onClose.
 */
package app.seller.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.seller.ui.SortOptionRow
import app.tabpager.ButtonRow
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

@Composable
fun SortDialog(
    options: List<SortModel>,
    isSeller: SellersListEntityType,
    onClose: () -> Unit,
    model: SortModel?,
    onConfirmClick: (SortModel?) -> Unit
) {
    // Starts from the passed-in model, or else the first option flagged isDefault, or null if
    // there is neither. remember has no keys, so a later change to model or options does not reset
    // this value while the dialog stays composed.
    val selectedOption = remember {
        mutableStateOf(model ?: options.firstOrNull { it.isDefault })
    }

    // Once a click sets this to true, nothing in this file sets it back to false.
    val confirmEnabled = remember {
        mutableStateOf(false) // enable Confirm only when a different SortOption is selected
    }

    // Only the top two corners are rounded. The clip comes before the background, so the white
    // fill keeps that rounded shape.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(topStart = dimensionResource(DimenRes.cornerRadius), topEnd = dimensionResource(DimenRes.cornerRadius)))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order sets the tap area. The clickable sits after the outer paddings and before
        // iconPadding, so the inner padding is part of the touch target and the outer padding is
        // not.
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = dimensionResource(DimenRes.contentPadding))
                .padding(top = dimensionResource(DimenRes.contentPadding))
                .clickable {
                    // close the dialog
                    onClose.invoke()
                }
                .padding(dimensionResource(DimenRes.iconPadding))
        )

        // Any entity type other than COMPANY gets the seller title.
        val title = if(isSeller == SellersListEntityType.COMPANY){
            stringResource(ResourceIdTable.companySortTitle)
        }
        else{
            stringResource(ResourceIdTable.sellerSortTitle)
        }

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.contentPadding)),
            style = TextStyle(
                color = colorResource(ColorRes2.titleText),
                fontSize = (dimensionResource(DimenRes.titleTextSize).value.sp),
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
        )

        // The bottom gap reuses the corner radius dimension rather than a spacing dimension.
        HorizontalDivider(
            modifier = Modifier.padding(top = dimensionResource(DimenRes.contentPadding), bottom = dimensionResource(DimenRes.cornerRadius)),
            thickness = dimensionResource(DimenRes.dividerThickness),
            color = colorResource(ColorRes2.divider)
        )

        // addOptions receives this LazyListScope explicitly rather than being an extension on it.
        LazyColumn(
            modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.contentPadding))
        ) {
            addOptions(options, selectedOption, confirmEnabled, this)
        }

        // enabled is read from state, so the button row recomposes when the first qualifying click
        // sets confirmEnabled.
        ButtonRow(
            modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.contentPadding), vertical = dimensionResource(DimenRes.buttonRowVerticalPadding)),
            onCancelClick = onClose,
            onConfirmClick = { onConfirmClick.invoke(selectedOption.value) },
            enabled = confirmEnabled.value
        )
    }
}

/**
 * Emits one SortOptionRow per option into the given list scope. Its click handler is the only
 * place in this file that writes either state object.
 */
private fun addOptions(options: List<SortModel>, selectedOption: MutableState<SortModel?>, confirmEnabled: MutableState<Boolean>, lazyListScope: LazyListScope) {
    // The highlight compares ids, so an option matches the selection even when it is a different
    // SortModel instance with the same id.
    lazyListScope.items(options) { sort ->
        val isSelected = selectedOption.value?.id == sort.id

        // The remembered handler captures the MutableState objects, not their values, so it always
        // reads the current selection when clicked.
        SortOptionRow(
            sortModel = sort,
            isSelected = isSelected,
            onSortClick = remember {
                { clickedSort: SortModel ->
                    if (selectedOption.value != clickedSort) {
                        confirmEnabled.value = true
                        selectedOption.value = clickedSort
                    }
                }
            }
        )
    }
}
