/*
 * Renders a horizontally scrolling row of coupon cards, with an optional show-more card at the
 * end. Before each visible coupon is passed to couponItem, it is given a tag chosen by
 * createCouponTag. isAnyItemSelected is computed once over all items, including hidden ones, and
 * every card receives it as isLimitReached. The tag is written onto each CouponUiModel during
 * composition, so it follows the current hasMore value. Select and deselect callbacks pass
 * straight through, while the show-more card's Long result is turned into a Boolean for
 * onMoreSelected.
 */
package coupons.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.velrerel.basemodule.models.ui.CouponTag
import com.velrerel.basemodule.models.ui.CouponUiModel
import resources.R
import java.util.Locale

@Composable
fun CouponCardList(
    modifier : Modifier = Modifier,
    items: List<CouponUiModel>,
    hasMore: Boolean,
    highlightFirst: Boolean = false,
    lifecycleOwner: LifecycleOwner?,
    onInfoClick: (() -> Unit)? = null,
    onSelectedItem: (CouponUiModel) -> Unit,
    onItemDeselected: (CouponUiModel) -> Unit,
    onMoreSelected: (Boolean,) -> Unit,
) {
    // Determine if any coupon is in the "selected" state
    val isAnyItemSelected = items.any { it.isSelected }

    // Horizontal row of coupon cards plus an optional "show more" card
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.coupon_list_horizontal_padding), vertical = 0.dp)
            .testTag("CouponsCardList"),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.coupon_list_spacing)),
        verticalAlignment = Alignment.Top
    ) {

        // Expired coupons are skipped unless they are selected, so a selected expired coupon stays
        // on screen and can still be deselected. The index counts over the full list, so test tags
        // skip numbers for hidden coupons: if item 1 is expired, the cards are tagged CouponCard_0
        // and CouponCard_2.
        items.forEachIndexed { index, coupon ->
            val shouldRenderCouponCard = coupon.isSelected || !coupon.isExpired
            if (!shouldRenderCouponCard) return@forEachIndexed
            // The tag is stored on the model itself on every recomposition, before couponItem
            // reads it.
            coupon.tag = createCouponTag(coupon, hasMore )

            // Only position 0 of the full list can get the tooltip, so if that coupon is hidden as
            // expired, no card shows one.
            val shouldHighlightFirst = highlightFirst && index == 0

            couponItem(
                modifier = Modifier.testTag("CouponCard_$index"),
                item = coupon,
                isLimitReached = isAnyItemSelected,
                hasTooltip = shouldHighlightFirst,
                owner = lifecycleOwner,
                onTooltipAction = onInfoClick,
                onSelectedItem = onSelectedItem,
                onItemDeselected = onItemDeselected
            )
        }

        // The card reports a Long, and any nonzero value counts as true: 0L gives false and 1L
        // gives true.
        if (hasMore) {
            // “Show More” card appears at the end of coupons
            ShowMoreCouponsCard(
                modifier = Modifier.fillMaxHeight(),
            ) { shouldDrawDashedBorder ->
                onMoreSelected(shouldDrawDashedBorder != 0L)
            }
        }
    }
}

/**
 * Chooses the label, colours and icon for a coupon. It is composable because its text comes from
 * stringResource and pluralStringResource.
 */
@Composable
private fun createCouponTag(
    coupon: CouponUiModel,
    hasMore: Boolean
): CouponTag {
    return if (hasMore) {
        // The branches are checked in order and the first match wins. For example, a coupon with
        // isMaxValue true and expiresInDays 3 gets the max-value tag, not the expiring one.
        when {
            coupon.isBrandedCoupon && !coupon.isMaxValue && !coupon.isNearestExpiry -> {
                CouponTag(
                    title = "${stringResource(R.string.coupon_date_label)} ${coupon.date.orEmpty()}",
                    titleColor = R.color.date_tag_text,
                    icon = R.drawable.ic_date_tag,
                    backgroundColor = R.color.white
                )
            }

            coupon.isMaxValue -> {
                CouponTag(
                    title = stringResource(R.string.max_value_tag),
                    titleColor = R.color.max_value_tag_text,
                    icon = R.drawable.ic_max_value_tag,
                    backgroundColor = R.color.max_value_tag_background

                )
            }

            // In this mode the expiring tag uses fixed text with no day count.
            coupon.expiresInDays != null -> {
                CouponTag(
                    title = stringResource(R.string.expiring_tag),
                    titleColor = R.color.expiring_tag_text,
                    icon = R.drawable.ic_expiring_tag,
                    backgroundColor = R.color.expiring_tag_background
                )
            }

            else -> {
                CouponTag(
                    title = stringResource(R.string.default_coupon_tag),
                    titleColor = R.color.default_tag_text,
                    icon = R.drawable.ic_date_tag,
                    backgroundColor = R.color.white
                )
            }
        }
    } else {

        // Without hasMore, only the expiry and the date matter, and the branded and max-value
        // flags are ignored.
        if (coupon.expiresInDays != null) {
            // With expiresInDays 2, the plural form for a count of 2 is chosen and filled with
            // "2". A value of 0 shows the expires-today text instead.
            if (coupon.expiresInDays != 0)

                CouponTag(
                    title = String.format(
                        Locale.ENGLISH,
                        pluralStringResource(
                            id = R.plurals.expires_in_days,
                            count = coupon.expiresInDays,
                            formatArgs = arrayOf(coupon.expiresInDays.toString())
                        )
                    ),
                    titleColor = R.color.expiring_tag_text,
                    icon = R.drawable.ic_expiring_tag,
                    backgroundColor = R.color.expiring_tag_background
                )
            else {
                CouponTag(
                    title = stringResource(R.string.expires_today),
                    titleColor = R.color.expiring_tag_text,
                    icon = R.drawable.ic_expiring_tag,
                    backgroundColor = R.color.expiring_tag_background
                )
            }
        } else {
            // With no expiry, the date label is followed by the coupon date, or by nothing when
            // the date is null.
            CouponTag(
                title = "${stringResource(R.string.coupon_date_label)} ${coupon.date.orEmpty()}",
                titleColor = R.color.date_tag_text,
                icon = R.drawable.ic_date_tag,
                backgroundColor = R.color.white
            )
        }
    }
}
