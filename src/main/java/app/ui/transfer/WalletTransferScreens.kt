/*
 * Draws a transfer card in Compose: a white panel with rounded top corners holding a centered
 * formatted info text, a row of two logo images and a filled action button. Clicks on the button
 * go to the caller's onClick, which does nothing by default. drawLogoRow is private and used only
 * by transferScreen, between two spacers.
 */
package app.ui.transfer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.text.HtmlString
import textsize.fontSizeResource
import app.ui.buttons.filledTextButtonContent

@Composable
private fun drawLogoRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(DimenRes.spacing)
        ),
        verticalAlignment = Alignment.Top
    ) {
        // Both images share this one modifier, so weight(1f) on each gives them equal halves of
        // the row width left after the spacing gap. Background comes before padding, so the tinted
        // rounded box covers the padding and the image sits inset inside it.
        val imageModifier =
            Modifier
                .wrapContentHeight()
                .weight(1f)
                .background(
                    colorResource(ColorRes2.cardBackground),
                    RoundedCornerShape(
                        dimensionResource(DimenRes.spacing)
                    )
                )
                .padding(
                    dimensionResource(DimenRes.spacing)
                )
        // A null content description leaves these logos without a spoken label for accessibility
        // services.
        Image(
            painterResource(DrawableIds.logoStart),
            null,
            imageModifier
        )
        Image(
            painterResource(DrawableIds.logoEnd),
            null, imageModifier
        )
    }
}

@Composable
fun transferScreen(onClick: () -> Unit = {}) {
    // With two positional corner sizes, RoundedCornerShape rounds only topStart and topEnd, and
    // the bottom corners stay square. Background is applied before padding, so the white fill also
    // covers the padded area. The two padding values are horizontal and vertical insets.
    Column(modifier = Modifier.fillMaxWidth().background(
        Color(
            Color.White.value
        ),
        RoundedCornerShape(
            dimensionResource(DimenRes.cornerRadius),
            dimensionResource(DimenRes.cornerRadius)
        )
    ).padding(
        dimensionResource(DimenRes.spacing),
        dimensionResource(DimenRes.verticalPadding)
    ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // TextAlign.Center centers lines within the text's own bounds, while the column's
        // Alignment.Start places the text block at the leading edge.
        Text(
            text = HtmlString(StringIds.transferInfo),
            style = TextStyle(
                color = colorResource(ColorRes2.textColor),
                fontSize = fontSizeResource(DimenRes.textSize),
                fontFamily = FontFamily(
                    Font(
                        ItemIds.fontRegular
                    )
                ),
                textAlign = TextAlign.Center
            )
        )
        // Spacing above and below the logo row uses different dimension resources, so the two gaps
        // can differ.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing)))
        drawLogoRow()
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacerHeight)))
        // The button's height is fixed by a dimension resource, and its label comes from
        // ResourceIdTable.
        filledTextButtonContent(
            text = stringResource(ResourceIdTable.actionButtonText),
            onClick = onClick,
            modifier = Modifier.height(dimensionResource(DimenRes.buttonHeight))
        )
    }
}
