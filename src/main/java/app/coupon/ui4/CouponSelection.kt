/*
 * Shows a vertical list of coupons where at most one can be selected, and it only shows coupons
 * that are selected or not expired. CouponSelectionList keeps its own copy of the items in
 * remembered state. Each select or deselect rewrites the selection flags in that copy and reports
 * the coupon to the caller, along with a count of the coupons still shown. buildCouponTag gives
 * each shown coupon either an expiry tag or a date tag.
 */
package app.coupon.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.PluralIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.models.ui.CouponTag
import com.velrerel.basemodule.models.ui.CouponUiModel
import java.util.Locale

@Composable
fun CouponSelectionList(
    modifier: Modifier = Modifier,
    items: List<CouponUiModel>,
    onSelectedItem: (CouponUiModel, validCouponSize: Int) -> Unit,
    onItemDeselected: (CouponUiModel, validCouponSize: Int) -> Unit,
) {
    // remember has no key, so this keeps the list from the first composition and changes only
    // through the callbacks below.
    var itemList by remember { mutableStateOf(items) }

    // Starts true if any incoming coupon is already selected; after that only the callbacks set
    // it.
    var hasSelectedItem by remember {
        mutableStateOf(itemList.any { it.isSelected })
    }

    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = rememberLazyListState(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.coupon_list_spacing)),
    ) {
        // Items are keyed by id, so ids must be unique, since LazyColumn rejects duplicate keys.
        items(
            items = itemList,
            key = { item -> item.id }
        ) { item ->
            if (item.isSelected || item.isExpired.not()) {
                // The tag is rebuilt and written onto the model every time this item composes.
                item.moreTag = buildCouponTag(item)

                // Select marks only the matching id as selected and deselect clears every item.
                // The count is taken from the updated list: with 4 coupons, one of them expired
                // and none selected, the count is 3.
                ShowCouponItem(
                    item = item,
                    selected = hasSelectedItem,
                    onSelected = { selectedItem ->

                        itemList = itemList.map { existingItem ->
                            existingItem.copy(isSelected = existingItem.id == selectedItem.id)
                        }

                        hasSelectedItem = true

                        // count of coupons still shown: selected or not expired
                        onSelectedItem(
                            selectedItem,
                            itemList.filterNot { it.isSelected.not() && it.isExpired }.size
                        )
                    },
                    onDeselected = { deSelectedItem ->

                        itemList = itemList.map { existingItem ->
                            existingItem.copy(isSelected = false)
                        }

                        hasSelectedItem = false

                        onItemDeselected(
                            deSelectedItem,
                            itemList.filterNot { it.isSelected.not() && it.isExpired }.size
                        )
                    }
                )
            }
        }
    }
}

/**
 * Composable only because it resolves string resources.
 */
@Composable
private fun buildCouponTag(item: CouponUiModel): CouponTag {

    // A null expiresInDays falls back to the date tag.
    return if (item.expiresInDays != null) {

        // For example, 3 picks the plural form for count 3 with "3" as its argument, while 0 uses
        // the expires-today string.
        val text = if (item.expiresInDays != 0) {
            String.format(
                Locale.ENGLISH,
                pluralStringResource(
                    PluralIds.expires_in_days,
                    count = item.expiresInDays!!,
                    item.expiresInDays.toString(),
                )
            )
        } else {
            stringResource(id = ResourceIdTable.coupon_expires_today)
        }

        CouponTag(
            text = text,
            background = ColorRes2.expiry_tag_background,
            drawableResId = DrawableIds.expiry_tag_icon,
            textColor = ColorRes2.expiry_tag_text
        )

    } else {
        // A null date leaves only the label and a trailing space, and this tag has no icon.
        CouponTag(
            text = stringResource(
                id = ResourceIdTable.coupon_date_label
            ) + " " + item.date.orEmpty(),
            background = ColorRes2.date_tag_background,
            textColor = ColorRes2.date_tag_text
        )
    }
}
