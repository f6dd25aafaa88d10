/*
 * Renders a scrollable list of instruction rows, each an image beside styled text, optionally
 * followed by a placeholder info box, with short vertical dividers between rows. ItemList walks
 * the data and calls drawListItem for each entry, then drawDivider for every entry except the
 * last. buildStyledText and buildLabeledText build the AnnotatedString a row shows; the labeled
 * variant reads its title from a string resource and may add a smaller label line. Colors, sizes
 * and fonts all come from resources, so these functions must be called during composition.
 */
package app.instructions

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

@Composable
fun drawDivider() {
    // The divider is inset from the start by dividerInset and uses that same dimension as its
    // height, with a thickness of accentWidth.
    VerticalDivider(
        modifier = Modifier
            .padding(start = dimensionResource(DimenRes.dividerInset))
            .height(dimensionResource(DimenRes.dividerInset))
            .width(dimensionResource(DimenRes.accentWidth)), color = colorResource(
            ColorRes2.dividerColor
        )
    )
}

@Composable
fun drawListItem(text: AnnotatedString, @DrawableRes imageResource: Int, showInfoContainer: Boolean = false) {
    // Modifier order builds the accent edge. The accent background fills the whole row, then the
    // start padding of accentWidth narrows the area, so the white background drawn next leaves an
    // accentWidth-wide strip of accent color on the leading side. Swapping these steps would cover
    // the strip.
    Row(
        modifier = Modifier
            .background(
                colorResource(ColorRes2.accentColor),
                RoundedCornerShape(dimensionResource(DimenRes.itemSpacing))
            )
            .padding(start = dimensionResource(DimenRes.accentWidth))
            .heightIn(min = dimensionResource(DimenRes.itemMinHeight))
            .background(
                Color.White,
                RoundedCornerShape(dimensionResource(DimenRes.itemSpacing))
            )
            .padding(horizontal = dimensionResource(DimenRes.itemSpacing), vertical = dimensionResource(DimenRes.itemVerticalPadding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing))
    ) {
        // A null content description marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(imageResource),
            contentDescription = null
        )
        // weight(1f) gives the text column all the row width left after the image and the spacing,
        // so long text wraps instead of pushing the image away.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemVerticalPadding)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start
            )
            // The box holds fixed placeholder text and appears only when the caller passes true.
            if (showInfoContainer) {
                // widthIn(max) comes before fillMaxWidth, so the box fills narrow rows but stops
                // at infoMaxWidth on wide ones. The font size reuses the dimension's number as sp,
                // so 12dp becomes 12sp and scales with the user's font setting.
                Text(
                    "---- ---- ----",
                    modifier = Modifier
                        .widthIn(max = dimensionResource(DimenRes.infoMaxWidth))
                        .fillMaxWidth()
                        .background(
                            colorResource(ColorRes2.infoBackground),
                            RoundedCornerShape(dimensionResource(DimenRes.infoCornerRadius))
                        )
                        .border(
                            dimensionResource(DimenRes.infoBorderWidth),
                            colorResource(ColorRes2.accentColor),
                            RoundedCornerShape(dimensionResource(DimenRes.infoCornerRadius))
                        )
                        .padding(vertical = dimensionResource(DimenRes.itemVerticalPadding)),
                    style = TextStyle(
                        color = colorResource(ColorRes2.hintText),
                        fontSize = dimensionResource(DimenRes.infoTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.infoFont)),
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

@Composable
fun ItemList(
    items: List<InstructionItemData>,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier
    ) {
        // With three items, dividers follow indices 0 and 1 only. An empty list composes nothing.
        itemsIndexed(items) { index, item ->
            drawListItem(item.text, item.imageResource, item.showInfoContainer)
            // No divider after the last item
            if (index != items.size - 1) {
                drawDivider()
            }
        }
    }
}



@Composable
fun buildStyledText(mainStyle: SpanStyle, text: String): AnnotatedString =
    buildAnnotatedString {
        // The whole string gets a single span of mainStyle.
        withStyle(mainStyle) {
            append(text)
        }
    }

/**
 * text is a string resource id, resolved below; label is optional.
 */
@Composable
fun buildLabeledText(mainStyle: SpanStyle, text: Int, label: String?): AnnotatedString =
    buildAnnotatedString {
        // copy keeps mainStyle's color and size but replaces its font family with the title font.
        withStyle(mainStyle.copy(fontFamily = FontFamily(Font(ItemIds.titleFont)))) {
            append(stringResource(text))
        }
        // A null label adds nothing, so the result has no trailing line break.
        if (label != null) {
            withStyle(
                SpanStyle(
                    color = colorResource(ColorRes2.hintText),
                    fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.labelFont))
                )
            ) {
                // The line break is appended inside the label style, so the label starts on its
                // own line and the break takes the label's smaller size.
                append("\n")
                append(label)
            }
        }
    }
