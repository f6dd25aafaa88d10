/*
 * Provides composable pieces for an information dialog: two button layouts, a description, an
 * image, a title and a highlighted USSD code. Each piece reads its sizes, colors and fonts through
 * dimensionResource, colorResource and Font resources, so each must be called during composition.
 * The description, title and USSD text are ColumnScope extensions, so a caller places them inside
 * a Column. Both button layouts emit the secondary outlined button before the primary filled
 * button, and differ only in whether the buttons share a row or stack.
 */
package app.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ui.buttons.filledTextButton
import app.ui.buttons.outlinedTextButton

/**
 * Lays the two buttons side by side, and each takes half of the width left after the spacing
 * between them.
 */
@Composable
fun ButtonRow(
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.smallSpacing)),
        verticalAlignment = Alignment.Top
    ) {
        // Because it is emitted first, the secondary button sits at the start edge: on the left in
        // left-to-right layouts and on the right in right-to-left ones.
        outlinedTextButton(
            text = secondaryButtonText,
            onClick = onSecondaryButtonClicked,
            modifier = Modifier.weight(1f),
            contentColor = colorResource(ColorRes2.outlinedButtonContentColor)
        )

        // Equal weight with the outlined button keeps both the same width, whatever their label
        // lengths.
        filledTextButton(
            modifier = Modifier.weight(1f),
            text = primaryButtonText,
            onClick = onPrimaryButtonClicked
        )
    }
}

/**
 * Stacks the same two buttons vertically, for cases where side-by-side labels would not fit.
 */
@Composable
fun ButtonColumn(
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.smallSpacing)),
        horizontalAlignment = Alignment.Start
    ) {
        // Setting fillMaxWidth on both buttons gives them equal widths, so the Start alignment
        // does not visibly shift either one.
        outlinedTextButton(
            text = secondaryButtonText,
            onClick = onSecondaryButtonClicked,
            modifier = Modifier.fillMaxWidth(),
            contentColor = colorResource(ColorRes2.outlinedButtonContentColor)
        )

        filledTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = primaryButtonText,
            onClick = onPrimaryButtonClicked
        )
    }
}

/**
 * The default style is evaluated at each call, so resource changes such as a theme or
 * configuration switch are picked up. The dp dimensions become sp by taking their raw number: for
 * example, 16dp becomes 16.sp, so the text then follows the user's font scale.
 */
@Composable
fun ColumnScope.DwInfoDialogDescription(
    description: String,
    textStyle: TextStyle = TextStyle(
        color = colorResource(ColorRes2.dialogTextColor),
        fontSize = dimensionResource(DimenRes.descriptionTextSize).value.sp,
        fontFamily = FontFamily(Font(ItemIds.descriptionFont)),
        textAlign = TextAlign.Center,
        lineHeight = dimensionResource(DimenRes.descriptionLineHeight).value.sp
    )
) {
    // The explicit textAlign overrides any alignment set in a caller-supplied style, so the
    // description is always centered.
    Text(
        text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
            .align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        style = textStyle
    )
}

@Composable
fun DwInfoImage(
    image: Painter,
    modifier: Modifier = Modifier
) {
    // Passing a null contentDescription marks the image as decorative, so accessibility services
    // skip it.
    Image(
        painter = image,
        contentDescription = null,
        modifier = modifier
            .size(
                width = dimensionResource(DimenRes.infoImageWidth),
                height = dimensionResource(DimenRes.infoImageHeight)
            ),
        alignment = Alignment.Center
    )
}

@Composable
fun ColumnScope.DwInfoDialogTitle(title: String, textStyle: TextStyle? = null) {
    // The width matches the info image, so long titles wrap within the image's width and stay
    // aligned under it.
    Text(
        text = title,
        modifier = Modifier
            .width(dimensionResource(DimenRes.infoImageWidth))
            .align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        // A null style falls back to the default title style
        style = textStyle ?: TextStyle(
            color = colorResource(ColorRes2.dialogTextColor),
            fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont)),
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
    )
}

@Composable
fun ColumnScope.DwUssdInfoText(
    ussd: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(
        color = colorResource(ColorRes2.accentColor),
        fontSize = dimensionResource(DimenRes.ussdTextSize).value.sp,
        fontFamily = FontFamily(Font(ItemIds.ussdFont)),
        textAlign = TextAlign.Center,
        textDirection = TextDirection.Ltr,
        lineHeight = 32.sp
    )
) {
    Text(
        text = ussd,
        modifier = modifier
            .background(
                color = colorResource(ColorRes2.ussdBackgroundColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
            )
            .padding(
                vertical = dimensionResource(DimenRes.smallSpacing),
                horizontal = dimensionResource(DimenRes.horizontalPadding)
            ),
        textAlign = TextAlign.Center,
        style = textStyle
    )
}
