/*
 * Draws one coupon card in Jetpack Compose: a branded logo, a dashed divider, the title, the value
 * with its currency, then either an applied label or a tag, and a trailing control. couponItem is
 * the entry point and composes couponLogo, couponValue and appliedCouponTag. It picks the card
 * colors and the trailing control from the item's isSelected and isCouponChangeAllowed flags. The
 * apply control is an inflated Android view hosted through AndroidView, and when hasTooltip is set
 * its update block calls showTooltip, which posts a Balloon to the main looper. No selection state
 * is kept here: taps go out through onSelectedItem and onItemDeselected, so the card changes only
 * when the caller passes in an updated item.
 */
package coupons.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import app.coupon.ui3.CouponIconSize
import app.coupon.ui3.brandedCouponCard
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.LayoutIds
import app.res.ResourceIdTable
import app.res.ViewIds
import app.ui.buttons.outlinedIconButton
import app.util.BalloonFactory
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.skydoves.balloon.Balloon

/**
 * Shows exactly one of two things: the applied label when the item is selected, or the item's own
 * tag when it is not.
 */
@Composable
internal fun appliedCouponTag(item: CouponUiModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The test tag ends with item.id so tests can tell several coupons in one list apart.
        if (item.isSelected) {
            Text(
                modifier = Modifier.testTag("AppliedCouponText_" + item.id),
                text = stringResource(ResourceIdTable.appliedCouponLabel),
                style = TextStyle(
                    fontSize = dimensionResource(DimenRes.appliedTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.bodyFont)),
                    color = colorResource(ColorRes2.appliedTextColor),
                ),
            )
        } else {
            // When item.tag is null, every field falls back: the title becomes an empty string,
            // and the colors and icon reach LabelContent as null.
            LabelContent(
                modifier = Modifier.testTag("CouponTag_" + item.id),
                title = item.tag?.title ?: "",
                textColorRes = item.tag?.titleColor,
                backgroundColorRes = item.tag?.backgroundColor,
                iconRes = item.tag?.icon,
            )
        }
    }
}

/**
 * Builds a single AnnotatedString with two spans, so the value and the currency share one centered
 * Text but get different sizes and fonts. For example, value 50 and currency "USD" render as "50
 * USD", with "50" in the accent font.
 */
@Composable
internal fun couponValue(item: CouponUiModel) {
    val valueText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontSize = dimensionResource(id = DimenRes.valueTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.accentFont)),
            ),
        ) {
            // The string template prints item.value in its default toString form, with no
            // formatting applied here.
            append("${item.value}")
        }
        withStyle(
            style = SpanStyle(
                fontSize = dimensionResource(id = DimenRes.currencyTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.bodyFont)),
            ),
        ) {
            // The leading space sits inside the currency span, so it takes the currency size
            // rather than the value size.
            append(" ${item.currency}")
        }
    }
    Text(
        text = valueText,
        style = TextStyle(
            textAlign = TextAlign.Center,
            color = colorResource(id = ColorRes2.valueTextColor),
        ),
    )
}

/**
 * Only the item and the flags passed in are read. isLimitReached changes only the apply label: the
 * apply view stays clickable either way.
 */
@Composable
fun couponItem(
    modifier: Modifier = Modifier,
    item: CouponUiModel,
    isLimitReached: Boolean,
    hasTooltip: Boolean,
    owner: LifecycleOwner?,
    onTooltipAction: (() -> Unit)? = null,
    onSelectedItem: (CouponUiModel) -> Unit,
    onItemDeselected: (CouponUiModel) -> Unit,
    ) {
    val textStyle = TextStyle(
        color = colorResource(id = ColorRes2.titleTextColor),
        fontSize = dimensionResource(id = DimenRes.valueTextSize).value.sp,
        textAlign = TextAlign.Start,
        fontFamily = FontFamily(Font(resId = ItemIds.bodyFont)),
    )
    // isArabicLang is true for any right-to-left layout direction, and it is used only to place
    // the tooltip arrow.
    val isArabicLang = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The background and the border both switch on isSelected, so a selected coupon changes both
    // together.
    val backgroundColor = if (item.isSelected) {
        colorResource(id = ColorRes2.selectedCouponBackground)
    } else {
        colorResource(id = ColorRes2.couponBackground)
    }
    val borderColor = if (item.isSelected) {
        colorResource(id = ColorRes2.selectedCouponBorder)
    } else {
        colorResource(id = ColorRes2.couponBorder)
    }
    // Modifier order matters here. The background and the border use the same rounded shape and
    // come before padding, so the padding insets the content and not the colored frame.
    Column(
        modifier = modifier
            .defaultMinSize(
                minWidth = dimensionResource(id = DimenRes.couponMinWidth),
                minHeight = dimensionResource(id = DimenRes.couponMinHeight),
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.mediumSpacing)),
            )
            .border(
                width = dimensionResource(id = DimenRes.couponBorderWidth),
                color = borderColor,
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.mediumSpacing)),
            )
            .padding(
                start = dimensionResource(id = DimenRes.couponStartPadding),
                end = dimensionResource(id = DimenRes.mediumSpacing),
                top = dimensionResource(id = DimenRes.smallSpacing),
                bottom = dimensionResource(id = DimenRes.smallSpacing),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Row order from the start edge: logo, gap, dashed divider, text column, gap, then the
            // trailing control.
            couponLogo(item)
            Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.mediumSpacing)))
            DashedDivider()
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = DimenRes.couponContentSpacing),
                    alignment = Alignment.CenterVertically,
                ),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(id = DimenRes.mediumSpacing)),
            ) {
                Text(
                    modifier = Modifier.testTag(tag = "CouponTitle"),
                    text = item.title,
                    style = textStyle,
                )
                // The text column stacks title, value and tag with couponContentSpacing between
                // them, centered vertically.
                couponValue(item)
                appliedCouponTag(item)
            }
            Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.mediumSpacing)))
            // The cancel button appears only for a selected coupon whose change is allowed.
            // Otherwise the apply view appears only when change is allowed, and when it isn't,
            // nothing is drawn.
            if (item.isSelected && item.isCouponChangeAllowed) {
                val cancelText = stringResource(id = ResourceIdTable.cancelCouponLabel)
                outlinedIconButton(
                    text = cancelText,
                    modifier = Modifier
                        .align(Alignment.Top)
                        .testTag(tag = "CouponDeleteButton_" + item.id),
                    onClick = {
                        onItemDeselected(item)
                    },
                    textStyle = TextStyle(
                        fontSize = dimensionResource(id = DimenRes.deleteButtonTextSize).value.sp,
                        fontFamily = FontFamily(Font(resId = ItemIds.accentFont)),
                    ),
                    horizontalPadding = dimensionResource(id = DimenRes.deleteButtonTextSize),
                    verticalPadding = dimensionResource(id = DimenRes.mediumSpacing),
                )
            } else {
                // The label is resolved in composition so each update run writes the current
                // string into the inflated TextView.
                val buttonTitle = if (isLimitReached) {
                    stringResource(id = ResourceIdTable.limitReachedLabel)
                } else {
                    stringResource(id = ResourceIdTable.applyCouponLabel)
                }
                if (item.isCouponChangeAllowed) {
                    // The factory inflates the layout with a null parent, so root layout params
                    // from the XML are not applied. update runs after inflation and may run again
                    // later. Each run resets the text, and with hasTooltip it builds and schedules
                    // a new balloon.
                    AndroidView(
                        factory = { context: Context ->
                            LayoutInflater.from(context).inflate(LayoutIds.couponApplyButton, null)
                        },
                        modifier = Modifier
                            .align(Alignment.Top)
                            .testTag(tag = "CouponApplyButton_" + item.id)
                            .semantics(mergeDescendants = false) {
                                // The semantics text carries the same label the TextView shows, so
                                // a semantics query on this Compose node finds it.
                                text = AnnotatedString(buttonTitle)
                            }
                            .clickable { onSelectedItem(item) },
                        update = { view: View ->
                            val selectButton: TextView =
                                view.findViewById(ViewIds.couponButtonText)

                            selectButton.text = buttonTitle

                            if (hasTooltip) {
                                // The tooltip is anchored to the inner TextView rather than the
                                // whole inflated view.
                                selectButton.showTooltip(isArabicLang, owner, onTooltipAction)
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Forces left-to-right inside the logo, so on right-to-left screens the selected icon stays at the
 * top-left corner of the card.
 */
@Composable
fun couponLogo(item: CouponUiModel) {
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // Colors come from the branded details color, which is null when there are no branded
            // details, together with the market type.
            val colors = couponColors(
                itemIdColor = item.brandedCouponDetails?.color,
                marketType = item.marketType,
            )
            brandedCouponCard(
                brandColors = colors,
                logoUrl = item.brandedCouponDetails?.logo,
                marketType = item.marketType,
                iconSize = CouponIconSize.LARGE,
            )
            // The Box stacks its children in order, so the selected icon is drawn over the card,
            // inset by its start and top padding.
            if (item.isSelected) {
                Image(
                    painter = painterResource(id = DrawableIds.selectedCouponIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag(tag = "SelectedIcon_" + item.id)
                        .padding(
                            start = dimensionResource(id = DimenRes.selectedIconStartPadding),
                            top = dimensionResource(id = DimenRes.selectedIconTopPadding),
                        ),
                )
            }
        }
    }
}

/**
 * Each call builds a new Balloon from the tooltip layout, fills in its texts, wires the action,
 * and schedules the show. Nothing is kept between calls.
 */
private fun View.showTooltip(isRtl: Boolean, owner: LifecycleOwner?, onAction: (() -> Unit)?) {
    // Passes 0 for right-to-left and 0.8 otherwise as f2. The other factory arguments are fixed.
    val arrowPosition = if (isRtl) 0f else 0.8f
    val balloon: Balloon = BalloonFactory.createBalloon(
        LayoutIds.couponTooltip,
        context,
        owner,
        f2 = arrowPosition,
        f = 4f,
        i1 = 12,
    ).build()
    // The null checks let the tooltip layout leave out either the message or the action. The
    // balloon is still built and shown either way.
    val message = balloon.getContentView().findViewById<TextView>(ViewIds.tooltipMessage)
    if (message != null) {
        message.text = context.getString(ResourceIdTable.couponTooltipMessage)
    }
    val action = balloon.getContentView().findViewById<Button>(ViewIds.tooltipAction)
    if (action != null) {
        action.text = context.getString(ResourceIdTable.couponTooltipAction)
        // Tapping the action dismisses the tooltip first and only then runs the caller's callback.
        // The callback may be null, in which case only the dismiss runs.
        action.setOnClickListener {
            balloon.dismiss()
            onAction?.invoke()
        }
    }
    // Show the tooltip on this view after a short delay
    Handler(Looper.getMainLooper()).postDelayed({ balloon.showAlignBottom(this) }, 300L)
}
