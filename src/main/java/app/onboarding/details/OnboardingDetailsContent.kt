/*
 * Draws an onboarding details sheet in Compose: a white container with rounded top corners, a drag
 * handle, a title row with a close icon, an optional audio button, a scrolling numbered list of
 * items and a confirm button. Data flows one way: MpOnboardingDetailsUiState supplies the audio
 * URL, the audio state and the item list, and taps leave only through the three callback lambdas.
 * AudioSection composes both its label row and a wave animation at once and swaps them by alpha
 * according to audioState. OnBoardingListView is a ColumnScope extension, so it must be called
 * inside a Column, where its weight(1f) makes it fill the space between the header and the button.
 */
package app.onboarding.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails.OnboardingDetailsItem

import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButton
import androidx.compose.runtime.currentComposer
import app.ui.buttons.WaveOverlay
import app.ui.image.CreateAsyncImage
import app.ui.resources.StringIds

/**
 * Modifier order matters here: clip comes before background, so the white fill is cut to the
 * rounded top corners. Padding comes after background, so the white also covers the horizontal
 * padding. The nested-scroll interop connection passes scroll deltas from the inner list to an
 * enclosing View-based nested-scroll parent.
 */
@Composable
fun DetailsContent(
    uiState: MpOnboardingDetailsUiState,
    onCloseClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
    onAudioClicked: () -> Unit
    ) {
    Box(
        modifier = Modifier.fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .clip(RoundedCornerShape(
            topStart = dimensionResource(id = DimenRes.sheetCornerRadius),
            topEnd = dimensionResource(id = DimenRes.sheetCornerRadius)
        ))
            .background(Color.White)
            .padding(horizontal = dimensionResource(id = DimenRes.contentPadding)),
        contentAlignment = Alignment.TopStart
    ) {
        // Top padding sets the gap above the drag handle, and bottom padding keeps the confirm
        // button off the sheet's lower edge.
        Column(
            modifier = Modifier.fillMaxSize().padding(
                top = dimensionResource(id = DimenRes.contentPadding),
                bottom = dimensionResource(id = DimenRes.sectionSpacing)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Drag handle at the top of the sheet
            Spacer(
                modifier = Modifier.padding(
                    bottom = dimensionResource(
                        DimenRes.contentPadding
                    )
                ).height(
                    height = dimensionResource(
                        DimenRes.lineThickness
                    )
                ).width(
                    width = dimensionResource(
                        DimenRes.handleWidth
                    )
                ).align(alignment = Alignment.CenterHorizontally).background(
                    color = colorResource(
                        id = ColorRes.handleColor
                    )
                    ,
                    shape = RoundedCornerShape(dimensionResource(DimenRes.audioMinWidth))
                )
            )
            HeaderSection(onCloseClicked)
            // The audio button appears only when audioUrl is non-empty, whatever audioState holds,
            // so an empty URL hides both the button and its spacer.
            if (uiState.audioUrl.isNotEmpty()) {
                Spacer(Modifier.height(dimensionResource(DimenRes.smallSpacing)))
                AudioSection(onAudioClicked, uiState.audioState)
            }
            // This spacer is always added, so the gap before the list exists whether or not the
            // audio section was shown.
            Spacer(Modifier.height(dimensionResource(DimenRes.sectionSpacing)))
            // The list takes weight(1f) inside this Column, so a long list scrolls within the
            // leftover height instead of pushing the confirm button off screen.
            OnBoardingListView(uiState.onBoardingList)
            // The test tag and the top padding are on the button's own modifier, so tests find it
            // by mp_onboarding_details_confirm.
            filledTextButton(
                text = stringResource(ResourceIdTable.confirm),
                modifier = Modifier
                    .testTag("mp_onboarding_details_confirm")
                    .padding(top = dimensionResource(id = DimenRes.contentPadding)),
                onClick = onConfirmClicked
            )
        }
    }
}

/**
 * Lays out the title and the close icon in a single row, centred vertically.
 */
@Composable
private fun HeaderSection(onCloseClicked: () -> Unit) {
    Row(
        modifier = Modifier.testTag("mp_onboarding_details_header").fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take all the width the icon does not need, which pins the icon
        // to the end of the row. The font size reuses the number of a dimension resource as sp, so
        // a 20dp resource gives 20sp text.
        Text(
            text = stringResource(ResourceIdTable.detailsTitle),
            modifier = Modifier.testTag("mp_onboarding_details_title").weight(1f),
            style = TextStyle(
                color = colorResource(ColorRes.textColor),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
        )
        // Only this image responds to close taps, and it has no content description, so screen
        // readers get no label for it.
        Image(
            painter = painterResource(id = DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier.testTag("mp_onboarding_details_close")
                .clickable(onClick = onCloseClicked)
        )
    }
}

/**
 * Draws one list entry: a numbered circle with the title under it on the left, and the item's
 * image on the right. The index is the number shown in the circle and is also used in the test
 * tag. OnBoardingListView passes it 1-based, so the first row shows 1 and is tagged
 * mp_onboarding_details_item_1.
 */
@Composable
fun ItemRow(item: OnboardingDetailsItem, index:Int) {
    Row(
        modifier = Modifier
            .testTag("mp_onboarding_details_item_$index")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The weighted column takes the width left after the image, and its end padding keeps the
        // text clear of the image.
        Column(
            modifier = Modifier.weight(1f).padding(end = dimensionResource(DimenRes.contentPadding)),
            verticalArrangement = Arrangement.spacedBy(space = dimensionResource(DimenRes.smallSpacing)),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(DimenRes.indexCircleSize))
                    .background(colorResource(ColorRes.dividerColor), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "$index",
                    style = TextStyle(
                        color = colorResource(ColorRes.indexTextColor),
                        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.indexFont)),
                        textAlign = TextAlign.Center
                    )
                )
            }
            // A null title renders as an empty Text, so the row keeps its layout even without a
            // title.
            Text(
                text = item.title ?: "",
                style = TextStyle(
                    color = colorResource(ColorRes.textColor),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont))
                )
            )
        }

        // The image sits outside the weighted column, so it keeps its own size and is aligned to
        // the top of the row.
        CreateAsyncImage(item.image, null)
    }
}

/**
 * Declared on ColumnScope only so it can use weight(1f), which fills the height the parent Column
 * leaves over. verticalScroll comes before weight in the chain, so the weighted bounds become the
 * scroll viewport.
 */
@Composable
fun ColumnScope.OnBoardingListView(onBoardingList: List<OnboardingDetailsItem>) {
    Column(
        modifier = Modifier
            .testTag("mp_onboarding_details_list")
            .verticalScroll(rememberScrollState())
            .weight(1f).padding(bottom = dimensionResource(DimenRes.listBottomPadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Item numbers are 1-based (index + 1), while divider tags use the 0-based index. An empty
        // list draws nothing.
        onBoardingList.forEachIndexed { index, item ->
            ItemRow(item, index + 1)
            // Dividers go only between items: with 3 items, they follow indices 0 and 1 and are
            // tagged _divider_0 and _divider_1, with none after the last item.
            if (index < onBoardingList.size - 1) {
                HorizontalDivider(
                    modifier = Modifier
                        .testTag("mp_onboarding_details_list_divider_$index")
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(DimenRes.smallSpacing)),
                    thickness = dimensionResource(DimenRes.lineThickness),
                    color = colorResource(ColorRes.dividerColor)
                )
            }
        }
    }
}

/**
 * The box gets its size from the label row, and its minimum width comes from a dimension resource.
 * Any audioState other than PLAY shows the label and hides the wave.
 */
@Composable
fun AudioSection(onAudioClicked: () -> Unit, audioState: AudioState) {
    // The border is applied before shadow and background, so it draws over both. clickable comes
    // before padding, so the padded area also responds to taps.
    Box(
        modifier = Modifier
            .testTag("mp_onboarding_details_audio")
            .defaultMinSize(minWidth = dimensionResource(id = DimenRes.audioMinWidth))
            .height(dimensionResource(id = DimenRes.audioHeight))
            .border(
                width = dimensionResource(id = DimenRes.borderWidth),
                color = colorResource(ColorRes.audioBorderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.audioCornerRadius))
            ).shadow(
                elevation = dimensionResource(DimenRes.shadowElevation),
                shape = RoundedCornerShape(dimensionResource(DimenRes.audioCornerRadius)),
                spotColor = colorResource(ColorRes.shadowColor)
            )
            .background(
                color = colorResource(ColorRes.audioBackgroundColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.audioCornerRadius))
            )
            .clickable(onClick = onAudioClicked)
            .padding(horizontal = dimensionResource(id = DimenRes.audioContentPadding)),
        contentAlignment = Alignment.Center
    ) {
        // Label and icon are hidden while the audio plays; the wave is shown instead
        Row(
            modifier = Modifier
                .alpha(if (audioState == AudioState.PLAY) 0f else 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label uses the same text style as item titles, but in the audio button.
            Text(
                text = stringResource(ResourceIdTable.audioLabel),
                modifier = Modifier.testTag("mp_onboarding_details_audio_text"),
                style = TextStyle(
                    color = colorResource(ColorRes.textColor),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont))
                )
            )
            // The gap between label and icon reuses the button's horizontal padding dimension.
            Spacer(Modifier.width(dimensionResource(DimenRes.audioContentPadding)))
            // The audio icon has no content description, so it is skipped by screen readers.
            Image(
                painter = painterResource(id = DrawableIds.audioIcon),
                contentDescription = null,
                modifier = Modifier.testTag("mp_onboarding_details_audio_icon")
            )
        }
        // matchParentSize sizes the wave to the box after the label row is measured, so it never
        // changes the button's size. Because both children stay composed and only alpha changes,
        // the button keeps the same width when playback starts.
        WaveOverlay.LottieImage(
            StringIds.audioWave,
            Modifier
                .testTag("mp_onboarding_details_audio_wave")
                .matchParentSize()
                .padding(
                    horizontal = dimensionResource(id = DimenRes.audioContentPadding),
                    vertical = dimensionResource(DimenRes.lineThickness)
                )
                .alpha(if (audioState == AudioState.PLAY) 1f else 0f),
            currentComposer, 0, 0
        )
    }
}
