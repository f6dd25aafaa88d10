/*
 * Draws a bordered, shadowed footer column from a SellerFooterUiState and a click callback.
 * sellerFooter stacks four private pieces in a fixed order, and each one decides from the state
 * whether to emit anything. While meetsMinimumOrder() is false, the seller name (if showSellerName
 * is set) and a wrapping list of two condition chips are shown. Once it is true, a single row with
 * the optional name and an achieved badge replaces them. The action button depends only on
 * hasRetailerProductsInCart(), and the private values at the end build SellerFooterUiState
 * instances for several name, cart and minimum combinations.
 */
package app.seller.footer

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.res.StringIds
import com.velrerel.talabatbase.core.models.responses.Seller
import java.util.Locale

/**
 * Emits nothing unless meetsMinimumOrder() is true, so it never appears together with
 * conditionsList, which checks the negation. With showSellerName set, the name comes from exactly
 * one of this row or sellerName.
 */
@Composable
private fun sellerNameRow(sellerFooterUiState: SellerFooterUiState) {
    if (sellerFooterUiState.meetsMinimumOrder()) {
        Row(
            modifier =
                Modifier
                    .padding(top = dimensionResource(DimenRes.spacingMedium))
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The name takes weight(1f), so it absorbs all width the badge does not need and is
            // cut to one line with an ellipsis. A null name renders as an empty string.
            if (sellerFooterUiState.showSellerName) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .testTag("SELLER_NAME"),
                    overflow = TextOverflow.Ellipsis,
                    text = sellerFooterUiState.seller.name ?: "",
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = ColorRes.textPrimary),
                        fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                        fontFamily = FontFamily(Font(resId = ItemIds.primaryFont)),
                    ),
                )
            }
            // Exactly one spacer is emitted. With a name it is a fixed small gap; without one, a
            // weighted spacer pushes the badge to the end of the row, so the badge keeps its end
            // position either way.
            if (sellerFooterUiState.showSellerName) {
                Spacer(
                    modifier =
                        Modifier
                            .width(dimensionResource(id = DimenRes.spacingSmall)),
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }
            // The badge uses a pill background with the achieved colour pair, the same pair
            // conditionRow uses for an achieved value. The icon has no content description because
            // the text beside it carries the meaning.
            Row(
                modifier =
                    Modifier
                        .background(
                            color = colorResource(id = ColorRes.achievedBackground),
                            shape =
                                RoundedCornerShape(
                                    dimensionResource(
                                        id = DimenRes.spacingLarge,
                                    ),
                                ),
                        )
                        .padding(
                            horizontal = dimensionResource(id = DimenRes.spacingMedium),
                            vertical = dimensionResource(id = DimenRes.spacingSmall),
                        )
                        .testTag("SELLER_ALL_CONDITIONS_ACHIEVED"),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingSmall)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = DrawableIds.icAllConditionsAchieved),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(dimensionResource(id = DimenRes.iconSize)),
                    tint = colorResource(id = ColorRes.achievedContent),
                )
                Text(
                    stringResource(id = ResourceIdTable.allConditionsAchieved),
                    style = TextStyle(
                        color = colorResource(id = ColorRes.achievedContent),
                        fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                        fontFamily = FontFamily(Font(resId = ItemIds.primaryFont)),
                    ),
                )
            }
        }
    }
}

/**
 * Public row of a title with an optional leading icon and a pill-shaped value chip. Callers pass
 * ready strings, so number, plural and currency formatting happen at the call site, as in
 * conditionsList.
 */
@Composable
fun conditionRow(
    modifier: Modifier = Modifier,
    conditionTitle: String,
    conditionValue: String,
    isEnabled: Boolean,
    isAchieved: Boolean,
    @DrawableRes icon: Int? = null,
) {
    // isEnabled is checked before isAchieved, so disabled wins. For example, isEnabled = false
    // with isAchieved = true yields the disabled colour, not the achieved one.
    val textColor =
        when {
            !isEnabled -> {
                colorResource(id = ColorRes.disabledContent)
            }

            isAchieved -> colorResource(id = ColorRes.achievedContent)

            else -> colorResource(id = ColorRes.pendingContent)
        }

    // Follows the same priority as textColor, so the chip's text and fill always come from one
    // matching disabled, achieved or pending pair.
    val backgroundColor =
        when {
            !isEnabled -> {
                colorResource(id = ColorRes.disabledBackground)
            }

            isAchieved -> colorResource(id = ColorRes.achievedBackground)

            else -> colorResource(id = ColorRes.pendingBackground)
        }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingSmall)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingSmall)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon only the title is emitted. No leading gap is reserved, because
            // spacedBy adds space only between children that are actually emitted.
            icon?.let {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .size(dimensionResource(id = DimenRes.conditionIconSize)),
                    tint = colorResource(id = ColorRes.conditionIcon),
                )
            }
            Text(
                conditionTitle,
                style = TextStyle(
                    color = colorResource(id = ColorRes.textPrimary),
                    fontSize = dimensionResource(id = DimenRes.textSizeSmall).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.secondaryFont)),
                ),
            )
        }
        // RoundedCornerShape(50) is a percentage, so the chip ends are fully rounded at any
        // height. clip comes before background so the fill stays confined to that shape.
        Text(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(50))
                    .background(backgroundColor)
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.chipPaddingHorizontal),
                        vertical = dimensionResource(id = DimenRes.chipPaddingVertical),
                    ),
            text = conditionValue,
            style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.primaryFont)),
            ),
        )
    }
}

/**
 * Shown only while meetsMinimumOrder() is false. Both chips take disabled colours unless
 * hasRetailerProductsInCart() is true, and FlowRow moves the second chip to a new line when the
 * width runs out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun conditionsList(sellerFooterUiState: SellerFooterUiState) {
    if (!sellerFooterUiState.meetsMinimumOrder()) {
        // Top padding is zero when showSellerName is set, because in that same state sellerName
        // sits directly above and carries its own top padding. Without a name, the list itself
        // gets the large gap.
        FlowRow(
            modifier =
                Modifier
                    .padding(
                        top =
                            if (sellerFooterUiState.showSellerName)
                                0.dp
                            else
                                dimensionResource(id = DimenRes.spacingLarge),
                    )
                    .testTag("SELLER_CONDITIONS"),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingMedium)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingMedium)),
        ) {
            // Ticket size: the minimum is displayed truncated to an Int (99.9 shows as 99), while
            // isAchieved compares the unrounded Double with >=. For example, a value of 100.0
            // against a minimum of 100.0 counts as achieved. A null minTicketSize displays 0 and
            // compares against 0.0.
            conditionRow(
                modifier = Modifier.testTag("SELLER_TICKET_SIZE_CONDITION"),
                conditionTitle = stringResource(id = ResourceIdTable.ticketSizeConditionTitle),
                conditionValue = "${
                    sellerFooterUiState.seller.minTicketSize?.toInt() ?: 0
                } ${sellerFooterUiState.currency}",
                isEnabled = sellerFooterUiState.hasRetailerProductsInCart(),
                isAchieved = sellerFooterUiState.retailerProductsValueInCart >=
                        (sellerFooterUiState.seller.minTicketSize ?: 0.0),
                icon = DrawableIds.icTicketSize,
            )
            // Quantity: the plural form is chosen by minQuantityPerOrder (0 when null), and the
            // same number is passed as the format argument. With a minimum of 5 and 4 items in the
            // cart, 4 >= 5 fails and the chip shows pending colours.
            conditionRow(
                modifier = Modifier.testTag("SELLER_QUANTITY_IN_ORDER_CONDITION"),
                conditionTitle = stringResource(id = ResourceIdTable.quantityConditionTitle),
                conditionValue = String.format(
                    Locale.US,
                    pluralStringResource(
                        id = StringIds.productsCount,
                        count = sellerFooterUiState.seller.minQuantityPerOrder ?: 0,
                        (sellerFooterUiState.seller.minQuantityPerOrder ?: 0).toString(),
                    ),
                ),
                isEnabled = sellerFooterUiState.hasRetailerProductsInCart(),
                isAchieved = sellerFooterUiState.retailerProductsCountInCart >=
                        (sellerFooterUiState.seller.minQuantityPerOrder ?: 0),
            )
        }
    }
}

/**
 * Emitted whenever hasRetailerProductsInCart() is true, regardless of meetsMinimumOrder(). It can
 * therefore sit under either the conditions list or the achieved row.
 */
@Composable
private fun gotoCartButton(
    sellerFooterUiState: SellerFooterUiState,
    onGotoCartClicked: () -> Unit,
) {
    if (sellerFooterUiState.hasRetailerProductsInCart()) {
        Button(
            modifier = Modifier.fillMaxWidth().testTag("SELLER_GOTO_CART"),
            onClick = { onGotoCartClicked.invoke() },
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium)),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = ColorRes.buttonContainer),
                    contentColor = colorResource(id = ColorRes.buttonContent),
                ),
            contentPadding =
                PaddingValues(
                    horizontal = dimensionResource(id = DimenRes.spacingLarge),
                    vertical = dimensionResource(id = DimenRes.iconSize),
                ),
        ) {
            // SpaceBetween puts the totals group at the start and the label-with-icon group at the
            // end of the full-width button.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement =
                        Arrangement.spacedBy(
                            dimensionResource(id = DimenRes.spacingMedium),
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The Double is inserted by string template and keeps its default rendering,
                    // so 10.0 shows as "10.0" before the currency. The ticket-size chip instead
                    // truncates to an Int.
                    Text(
                        text = "${sellerFooterUiState.retailerProductsValueInCart} ${sellerFooterUiState.currency}",
                        style = TextStyle(
                            color = colorResource(id = ColorRes.buttonContent),
                            fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                            fontFamily = FontFamily(Font(resId = ItemIds.secondaryFont)),
                        ),
                    )
                    // Uses the same plural resource as the quantity chip, but here the form and
                    // the argument come from retailerProductsCountInCart.
                    Text(
                        text = String.format(
                            Locale.US,
                            pluralStringResource(
                                id = StringIds.productsCount,
                                count = sellerFooterUiState.retailerProductsCountInCart,
                                sellerFooterUiState.retailerProductsCountInCart.toString(),
                            ),
                        ),
                        style = TextStyle(
                            color = colorResource(id = ColorRes.buttonContent),
                            fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                            fontFamily = FontFamily(Font(resId = ItemIds.secondaryFont)),
                        ),
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingMedium)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(id = ResourceIdTable.gotoCart),
                        style = TextStyle(
                            color = colorResource(id = ColorRes.buttonContent),
                            fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                            fontFamily = FontFamily(Font(resId = ItemIds.secondaryFont)),
                        ),
                    )
                    Icon(
                        painter = painterResource(id = DrawableIds.icGotoCart),
                        contentDescription = null,
                        tint = colorResource(id = ColorRes.buttonContent),
                    )
                }
            }
        }
    }
}

/**
 * Public entry point. The caller's modifier is extended rather than replaced, and the click
 * callback is only forwarded to gotoCartButton.
 */
@Composable
fun sellerFooter(
    modifier: Modifier = Modifier,
    sellerFooterUiState: SellerFooterUiState,
    onGotoCartClicked: () -> Unit,
) {
    // These resources are read here because colorResource and dimensionResource are composable and
    // cannot be called inside the non-composable drawBehind lambda.
    val borderColor = colorResource(id = ColorRes.footerBorder)
    val borderWidth = dimensionResource(id = DimenRes.borderWidth)
    // Reuses the iconSize dimension, the same value as the shadow shape's top corners below, so
    // the stroke follows the rounded top edge.
    val cornerRadius = dimensionResource(id = DimenRes.iconSize)
    // drawBehind comes first in the chain, so the shadow, white background and padding after it
    // are drawn over the stroke. The column's spacedBy gap applies only between pieces that
    // actually emit content, so hidden pieces leave no empty gaps.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .drawBehind {
                    // The border is drawn taller than the footer so its bottom edge falls outside the bounds.
                    drawRoundRect(
                        color = borderColor,
                        size = Size(size.width, size.height + borderWidth.toPx()),
                        cornerRadius = CornerRadius(cornerRadius.toPx()),
                        style = Stroke(width = borderWidth.toPx()),
                    )
                }
                .shadow(
                    elevation = dimensionResource(id = DimenRes.spacingMedium),
                    shape =
                        RoundedCornerShape(
                            topStart = dimensionResource(id = DimenRes.iconSize),
                            topEnd = dimensionResource(id = DimenRes.iconSize),
                        ),
                )
                .background(Color.White)
                .padding(
                    start = dimensionResource(id = DimenRes.spacingLarge),
                    end = dimensionResource(id = DimenRes.spacingLarge),
                    bottom = dimensionResource(id = DimenRes.footerBottomPadding),
                ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.chipPaddingHorizontal)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Order matters. sellerName and conditionsList appear in the same state, and the name must
        // stay above the list whose zero top padding relies on it. The achieved row and then the
        // button follow.
        sellerName(sellerFooterUiState)
        conditionsList(sellerFooterUiState)
        sellerNameRow(sellerFooterUiState)
        gotoCartButton(sellerFooterUiState, onGotoCartClicked)
    }
}

/**
 * Standalone name line for the not-yet-met case. Together with sellerNameRow, it shows the name
 * exactly once whichever way meetsMinimumOrder() goes, as long as showSellerName is set.
 */
@Composable
private fun sellerName(sellerFooterUiState: SellerFooterUiState) {
    if (sellerFooterUiState.showSellerName) {
        if (!sellerFooterUiState.meetsMinimumOrder()) {
            Text(
                modifier =
                    Modifier
                        .padding(top = dimensionResource(id = DimenRes.spacingMedium))
                        .testTag("SELLER_NAME"),
                overflow = TextOverflow.Ellipsis,
                text = sellerFooterUiState.seller.name ?: "",
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = ColorRes.textPrimary),
                    fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.primaryFont)),
                ),
            )
        }
    }
}

/**
 * Baseline with a default-constructed Seller, the name hidden and an empty cart. Later states
 * reuse this seller, so they share whatever defaults Seller() provides.
 */
private val emptyState =
    SellerFooterUiState(
        showSellerName = false,
        seller = Seller(),
        retailerProductsValueInCart = 0.0,
        retailerProductsCountInCart = 0,
        currency = "ج.م",
    )

/**
 * Same seller and empty cart as emptyState, but with showSellerName turned on.
 */
private val sellerOnlyState =
    SellerFooterUiState(
        showSellerName = true,
        seller = emptyState.seller,
        retailerProductsValueInCart = 0.0,
        retailerProductsCountInCart = 0,
        currency = "ج.م",
    )

/**
 * Only the name is overridden via copy, so the minimums stay at the Seller() defaults. The cart
 * holds 100.0 in value and 5 items.
 */
private val conditionsMetState =
    SellerFooterUiState(
        showSellerName = true,
        seller =
            emptyState.seller.copy(
                name = "شركة الأمل للتوريدات العامة اسم طويل شوية",
            ),
        retailerProductsValueInCart = 100.0,
        retailerProductsCountInCart = 5,
        currency = "ج.م",
    )

/**
 * Sets minimums of 100.0 and 5 against a cart of 100.0 and 4 items. The ticket-size chip is
 * achieved (100.0 >= 100.0) and the quantity chip is not (4 < 5).
 */
private val conditionsUnmetState =
    SellerFooterUiState(
        showSellerName = true,
        seller =
            emptyState.seller.copy(
                name = "شركة الأمل للتوريدات العامة اسم طويل شوية",
                minTicketSize = 100.0,
                minQuantityPerOrder = 5,
            ),
        retailerProductsValueInCart = 100.0,
        retailerProductsCountInCart = 4,
        currency = "ج.م",
    )

/**
 * Default seller with showSellerName on, a cart value of 10.0 and 5 items.
 */
private val tenUnitsState =
    SellerFooterUiState(
        showSellerName = true,
        seller = emptyState.seller,
        retailerProductsValueInCart = 10.0,
        retailerProductsCountInCart = 5,
        currency = "ج.م",
    )

/**
 * Same cart value of 10.0 as tenUnitsState but only 2 items, so only the count and the plural form
 * it selects differ between the two.
 */
private val fiveUnitsState =
    SellerFooterUiState(
        showSellerName = true,
        seller = emptyState.seller,
        retailerProductsValueInCart = 10.0,
        retailerProductsCountInCart = 2,
        currency = "ج.م",
    )
