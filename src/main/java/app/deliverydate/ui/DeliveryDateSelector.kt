/*
 * Builds a preferred-delivery-date picker in Jetpack Compose. DeliveryDateSelector takes a
 * nullable PreferredDeliveryDate and places three parts in a Column: a status title, a horizontal
 * LazyRow with one fixed-width card per DeliveryDateTime, and an info pill. The whole column is
 * the content passed to balloonWithAnchor, which also receives the onboarding flag and a callback.
 * The date's showError flag is passed to showStatusRow and getHighlightColor, so the icon, title
 * colour and background switch together. Taps, layout position and onboarding display reach the
 * caller through three nullable callbacks, each called with ?. so a null callback is simply
 * skipped.
 */
package app.deliverydate.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.balloon.popup.balloonWithAnchor
import app.spec.BalloonSize
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.topbar.OffsetState
import app.topbar.offsetModifier
import app.topbar.rememberOffsetState
import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.domain.model.PreferredDeliveryDate
import kotlinx.coroutines.launch
import icons.CouponIcons
import typography.AppFonts

@Composable
fun DeliveryDateSelector(
    modifier: Modifier = Modifier,
    date: PreferredDeliveryDate?,
    onPositionChanged: ((Float) -> Unit)?,
    onDateClicked: ((DeliveryDateTime, Int) -> Unit)?,
    onOnboardingDate: ((String) -> Unit)?,
) {
    val lazyListState = rememberLazyListState()
    // A null date is handled like a date with no delivery times, so the row renders with no cards
    // instead of failing.
    val deliveryDateTimes = date?.deliveryDateTimes ?: emptyList()
    val totalItems = deliveryDateTimes.size
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val horizontalPagePadding = dimensionResource(DimenRes.pagePadding)
    val spacingBetweenItems = dimensionResource(DimenRes.itemSpacing)

    // Removes the padding on both sides and one gap between each pair of cards. Example: a 360dp
    // screen with 16dp padding, 8dp spacing and 3 items gives 360 - 32 - 16 = 312dp, so each card
    // below is 104dp wide. With zero items the gap term adds one spacing instead of removing it,
    // but zero items use the fixed-width branch, so this value is not used then.
    val contentWidth =
        screenWidth - (horizontalPagePadding * 2) - (spacingBetweenItems * (totalItems - 1))

    // Up to three dates share the screen width; more dates use a fixed width
    val itemWidth = when(totalItems){
        1 -> {
            contentWidth
        }
        2 ->{
            contentWidth / 2
        }
        3 ->{
            contentWidth / 3
        }
        else -> {
            dimensionResource(DimenRes.dateItemWidth)
        }
    }

    // Evaluates to false when date is null, as well as when the flag itself is false.
    val showError = date?.showError == true

    // shouldShow is false for a null date. onShow passes the PREFERRED_DELIVERY_DATE onboarding
    // value string back to the caller.
    balloonWithAnchor(
        shouldShow = date?.showOnboarding == true,
        text = stringResource(ResourceIdTable.onboardingTitle),
        message = stringResource(ResourceIdTable.onboardingDescription),
        arrowSize = BalloonSize(DimenRes.smallPadding, DimenRes.smallPadding),
        arrowPosition = 50f,
        typeface = Font(ItemIds.balloonFont),
        textSize = dimensionResource(DimenRes.balloonTextSize).value.sp,
        cornerRadius = 10,
        showArrow = true,
        onShow = {
            onOnboardingDate?.invoke(MarketPlaceOnBoardingType.PREFERRED_DELIVERY_DATE.value)
        },
    ) {
        val offsetState = rememberOffsetState(
            anchor = OffsetState.Anchor.Fixed(12f),
            side = OffsetState.Side.RIGHT_THEN_LEFT,
        )
        val scope = rememberCoroutineScope()

        // The effect is keyed on shouldScroll, so it reruns only when that flag changes, and it
        // animates only when the flag is true. The animation is launched in the remembered
        // coroutine scope, so its job belongs to that scope rather than to the effect and is not
        // cancelled when the key changes again.
        LaunchedEffect(date?.shouldScroll) {
            scope.launch {
                if (date?.shouldScroll == true) {
                    offsetState.animateTo(40)
                }
            }
        }

        // background is applied before the padding modifiers, so the highlight colour also fills
        // the extra top padding that appears in the error state. onGloballyPositioned sends the
        // column's y position, in root coordinates, to the caller after layout.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(getHighlightColor(showError))
                .padding(
                    top = if (showError) dimensionResource(DimenRes.smallSize) else 0.dp,
                    bottom = dimensionResource(DimenRes.pagePadding),
                )
                .offsetModifier(state = offsetState)
                .onGloballyPositioned { layoutCoordinates ->
                    onPositionChanged?.invoke(layoutCoordinates.positionInRoot().y)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            showStatusRow(showError)

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = horizontalPagePadding),
                horizontalArrangement = Arrangement.spacedBy(spacingBetweenItems),
            ) {
                // Cards are built by index so the callback can receive both the tapped
                // DeliveryDateTime and its position in the list.
                items(
                    count = deliveryDateTimes.size,
                ) { index ->
                    val dateTime = deliveryDateTimes[index]
                    DeliveryDateCard(
                        modifier = Modifier
                            .width(itemWidth)
                            .clickable(
                                enabled = !dateTime.isSelected,
                                onClick = {
                                    onDateClicked?.invoke(dateTime, index)
                                }),
                        preferredDeliveryDate = dateTime,
                    )
                }
            }

            showInfoMessage()
        }
    }
}

/**
 * Draws a fixed info message pill below the dates. It takes no parameters, so it looks the same in
 * the error and normal states.
 */
@Composable
fun showInfoMessage() {
    // The first padding moves the pill in from the page edge. clip and background then give it its
    // rounded, coloured shape, and the second padding spaces the icon and text inside the coloured
    // area.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(DimenRes.pagePadding),
                top = dimensionResource(DimenRes.itemSpacing),
            )
            .clip(RoundedCornerShape(dimensionResource(DimenRes.pagePadding)))
            .background(colorResource(ColorRes2.infoBackground))
            .padding(
                start = dimensionResource(DimenRes.infoStartPadding),
                top = dimensionResource(DimenRes.smallPadding),
                end = dimensionResource(DimenRes.itemSpacing),
                bottom = dimensionResource(DimenRes.smallPadding),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(CouponIcons.infoIcon),
            contentDescription = "info",
            modifier = Modifier
                .padding(end = dimensionResource(DimenRes.smallPadding))
                .size(dimensionResource(DimenRes.smallSize)),
            tint = colorResource(ColorRes2.infoIconTint))
        Text(
            stringResource(ResourceIdTable.infoMessage),
            color = colorResource(ColorRes2.infoText),
            fontSize = dimensionResource(DimenRes.smallSize).value.sp,
            fontFamily = AppFonts.getSecondaryFontFamily()
        )
    }
}

/**
 * Draws the section title. In the error state it adds an error icon before the title and switches
 * the title colour.
 */
@Composable
fun showStatusRow(showError: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(DimenRes.pagePadding),
                end = dimensionResource(DimenRes.pagePadding),
                bottom = dimensionResource(DimenRes.smallSize),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        if (showError){
            Icon(
                painter = painterResource(DrawableIds.errorIcon),
                contentDescription = "info",
                modifier = Modifier
                    .padding(end = dimensionResource(DimenRes.itemSpacing))
                    .size(dimensionResource(DimenRes.pagePadding)),
                tint = colorResource(ColorRes2.errorIconTint)
            )
        }
        Text(
            stringResource(ResourceIdTable.deliveryDateTitle),
            color = if(showError) colorResource(ColorRes2.errorText) else colorResource(ColorRes2.titleText),
            fontSize = dimensionResource(DimenRes.balloonTextSize).value.sp,
            fontFamily = AppFonts.getTertiaryFontFamily()
        )
    }
}

/**
 * Chooses the column's background colour for the error or normal state, matching the colour switch
 * in showStatusRow.
 */
@Composable
fun getHighlightColor(showError: Boolean): Color {
    return if (showError) colorResource(ColorRes2.errorBackground) else colorResource(
        ColorRes2.defaultBackground
    )
}
