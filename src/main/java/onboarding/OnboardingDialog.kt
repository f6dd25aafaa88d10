/*
 * Builds a white, round-cornered onboarding dialog in Jetpack Compose from three stacked,
 * stateless sections: a coloured top block with a close icon and an illustration, a title and
 * message with two icons side by side, and a full-width button. The two lambdas passed to
 * OnboardingDialog are the only way the dialog reports user actions: onCloseClicked is wired to
 * the close icon and onElectricityBtnClicked to the button. All sizes, colours, fonts, strings and
 * images are looked up from resource ids, so appearance is changed through those resources.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds

import app.ids.ImageIds
import app.ids.StringIds

import app.ui.buttons.filledTextButtonContent

@Composable
fun OnboardingDialog(
    onElectricityBtnClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The test tag lets UI tests locate the root. Padding comes after background, so the bottom
    // gap is still painted white, and the corner radius reuses dialog_spacing.
    Column(
        modifier = Modifier
            .testTag("onboarding_dialog_tag")
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(DimenRes.dialog_spacing)),
            )
            .padding(bottom = dimensionResource(DimenRes.dialog_spacing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Call order is the vertical order, because the Column stacks its children top to bottom.
        // OnboardingContent draws the coloured top block and OnboardingHeader draws the title and
        // message below it.
        OnboardingContent(onCloseClicked)
        OnboardingHeader()
        ElectricityButton(onElectricityBtnClicked)
    }
}

/**
 * Emits three siblings straight into the caller's Column with no wrapper, so the caller's
 * CenterHorizontally alignment centres them, including the icon Row.
 */
@Composable
private fun OnboardingHeader() {
    // Text sizes come from dimension resources: .value drops the dp unit and .sp reads the same
    // number as sp. A 20dp resource therefore gives 20sp text, which follows the user's font
    // scale.
    Text(
        text = stringResource(StringIds.onboarding_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.top_padding)),
        style = TextStyle(
            color = colorResource(ColorRes2.title_text),
            fontSize = dimensionResource(DimenRes.title_text_size).value.sp,
            fontFamily = FontFamily(Font(ItemIds.title_font)),
            textAlign = TextAlign.Center,
        ),
    )

    Text(
        text = stringResource(StringIds.onboarding_message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(DimenRes.dialog_spacing)),
        style = TextStyle(
            color = colorResource(ColorRes2.body_text),
            fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
            fontFamily = FontFamily(Font(ItemIds.body_font)),
            textAlign = TextAlign.Center,
        ),
    )

    // Absolute spacedBy keeps the left icon on the left even in right-to-left layouts and puts a
    // content_padding gap between the two icons.
    Row(
        modifier = Modifier.padding(dimensionResource(DimenRes.content_padding)),
        horizontalArrangement = Arrangement.Absolute.spacedBy(dimensionResource(DimenRes.content_padding)),
        verticalAlignment = Alignment.Top,
    ) {
        OnboardingIcon(ImageIds.onboarding_icon_left)
        OnboardingIcon(ImageIds.onboarding_icon_right)
    }
}

@Composable
private fun ElectricityButton(onElectricityBtnClicked: () -> Unit) {
    // The two padding calls together inset the button by content_padding on all four sides.
    // Because fillMaxWidth comes first, the button spans the dialog width minus those insets.
    filledTextButtonContent(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.content_padding))
            .padding(vertical = dimensionResource(DimenRes.content_padding)),
        text = stringResource(StringIds.electricity_button),
        onClick = onElectricityBtnClicked,
    )
}

@Composable
private fun OnboardingContent(onCloseClicked: () -> Unit) {
    // Only the top corners are rounded, with the dialog's own radius, so this coloured block
    // follows the dialog's rounded top edge while its bottom edge meets the white section
    // squarely.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(ColorRes2.header_background),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.dialog_spacing),
                    topEnd = dimensionResource(DimenRes.dialog_spacing),
                ),
            )
            .padding(horizontal = dimensionResource(DimenRes.content_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.top_padding)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, and the clickable area is just the icon's
            // bounds. The test tag is what tests use to press it.
            Icon(
                painter = painterResource(DrawableIds.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .testTag("BTN_CLOSE_DIALOG")
                    .clickable(onClick = onCloseClicked),
                tint = Color.White,
            )
            Spacer(Modifier.weight(1.0f))
            // fillMaxWidth takes all the row width left after the icon, so the header is centred
            // in the space right of the close icon, not across the whole dialog.
            Text(
                text = stringResource(StringIds.dialog_header),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = Color.White,
                    fontSize = dimensionResource(DimenRes.header_text_size).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.title_font)),
                    textAlign = TextAlign.Center,
                ),
            )
        }

        Spacer(Modifier.height(dimensionResource(DimenRes.dialog_spacing)))
        Text(
            text = stringResource(StringIds.dialog_subtitle),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = Color.White,
                fontSize = dimensionResource(DimenRes.title_text_size).value.sp,
                fontFamily = FontFamily(Font(ItemIds.subtitle_font)),
                textAlign = TextAlign.Center,
            ),
        )
        // Padding on all sides narrows the description relative to the subtitle above it.
        Text(
            text = stringResource(StringIds.dialog_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(DimenRes.dialog_spacing)),
            style = TextStyle(
                color = Color.White,
                fontSize = dimensionResource(DimenRes.description_text_size).value.sp,
                fontFamily = FontFamily(Font(ItemIds.description_font)),
                textAlign = TextAlign.Center,
            ),
        )

        // The gap before the illustration matches the gap above the subtitle.
        Spacer(Modifier.height(dimensionResource(DimenRes.dialog_spacing)))
        Image(
            painter = painterResource(ImageIds.onboarding_illustration),
            contentDescription = null,
        )
    }
}

/**
 * Takes a drawable id. Padding is applied after the rounded background, so the image sits inside a
 * tinted tile with a dialog_spacing margin on every side.
 */
@Composable
private fun OnboardingIcon(id: Int) {
    Image(
        painter = painterResource(id),
        contentDescription = null,
        modifier = Modifier
            .background(
                colorResource(ColorRes2.icon_background),
                RoundedCornerShape(dimensionResource(DimenRes.content_padding)),
            )
            .padding(dimensionResource(DimenRes.dialog_spacing)),
    )
}
