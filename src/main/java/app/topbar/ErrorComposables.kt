/*
 * Builds a network error screen in which two weighted spacers centre an image, a bold title and a
 * sub text in the free space, with a retry button at the bottom. Tapping retry passes through to
 * the caller's onNextClicked. The two TextStyle properties read colors, sizes and fonts from
 * resources, so they are composable getters rebuilt on each read rather than stored values. Test
 * tags on the image, the texts and the button let UI tests find each element.
 */
package app.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent

/**
 * Sub text style: the dimension resource is read in Dp and only its number is reused as sp, so a
 * 14dp resource yields 14sp text.
 */
val textDimenStyle: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(ColorRes.errorSubText),
        fontSize = dimensionResource(DimenRes.subTextSize).value.sp,
        fontFamily = FontFamily(Font(FontIds.FONT_ID))
    )

/**
 * Title style, built the same way as the sub text style but with the bold font and the title size
 * and color.
 */
val title: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(ColorRes.errorTitleText),
        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
        fontFamily = FontFamily(Font(FontIds.FONT_ID_BOLD))
    )

@Composable
fun RetryButton(onNextClicked: () -> Unit) {

    // Padding is applied horizontally and then vertically before the test tag, and the lambda
    // calls the callback once per tap.
    filledTextButtonContent(
        modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.contentPadding))
            .padding(vertical = dimensionResource(DimenRes.buttonVerticalPadding)).testTag("retry_button"),
        text = stringResource(ResourceIdTable.retryButtonLabel),
        onClick = { onNextClicked() }
    )
}

/**
 * subText's default is resolved through stringResource when the caller omits it, so that lookup
 * needs a composable context.
 */
@Composable
fun NetworkErrorScreen(
    modifier: Modifier = Modifier,
    onNextClicked: () -> Unit,
    subText: String = stringResource(ResourceIdTable.networkErrorSubText) //default value

) {
    // The caller's modifier must give this column a bounded height, because the weighted spacers
    // divide whatever height remains.
    Column(
        modifier = modifier
    ) {
        // This spacer and the one below have equal weights, so leftover height is split evenly and
        // the content block sits midway above the button.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(id = DrawableIds.networkError),
                contentDescription = null,
                modifier = Modifier.testTag("network_error_image")
            )
            Text(
                text = stringResource(ResourceIdTable.networkErrorTitle),
                modifier = Modifier.testTag("network_error_text").fillMaxWidth()
                    .padding(top = dimensionResource(DimenRes.contentPadding)),
                textAlign = TextAlign.Center,
                style = title
            )

            Text(
                text = subText,
                modifier = Modifier.testTag("network_error_sub_text").fillMaxWidth().padding(
                    start = dimensionResource(DimenRes.contentPadding),
                    end = dimensionResource(DimenRes.contentPadding),
                    top = dimensionResource(DimenRes.subTextTopPadding)
                ),
                textAlign = TextAlign.Center,
                style = textDimenStyle
            )
        }

        Spacer(modifier = Modifier.weight(1f, true))
        // The button follows the second spacer, so it stays at the bottom whatever the screen
        // height.
        RetryButton(
            onNextClicked
        )
    }
}
