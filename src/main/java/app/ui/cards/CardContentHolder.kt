/*
 * Supplies a card body as a ColumnScope lambda: a full-width chip drawn over a background image,
 * with its title, icon, colours, text size and font taken from resources. The nested object's
 * Content is a ColumnScope extension so that it can use Modifier.weight, and content reaches it
 * through with(CardImageContent).
 */
package app.ui.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.ui.buttons.ChipContent
import app.units.FontSizeRes
import typography.AppFonts

object CardContentHolder {
    /**
     * The ColumnScope receiver lets this lambda fill a Card's content slot directly, as ImageCard
     * does.
     */
    val content: @Composable
        (ColumnScope.() -> Unit) = { with(CardImageContent) { Content() } }

    object CardImageContent {
        @Composable
        fun ColumnScope.Content() {
            // paint draws the image behind the chip, scaled to the box height with its width
            // following the image's aspect ratio. The padding comes after paint, so it insets the
            // chip without shrinking the image.
            val modifier = Modifier
                .fillMaxWidth()
                .paint(
                    painter = painterResource(id = DrawableIds.cardBackgroundImage),
                    contentScale = ContentScale.FillHeight
                )
                .padding(dimensionResource(id = DimenRes.defaultPadding))
            // Background and border share chipColor, so the outline blends into the fill.
            // modifierColumn gets weight(1f), which can only be built here because it needs the
            // ColumnScope receiver.
            ChipContent(
                modifier = modifier,
                title = stringResource(id = StringIds.chipTitle),
                backgroundColor = colorResource(id = ColorRes2.chipColor),
                borderColor = colorResource(id = ColorRes2.chipColor),
                icon = painterResource(id = DrawableIds.chipIcon),
                modifierColumn = Modifier.weight(1f),
                fontSize = FontSizeRes.fontSizeResource(DimenRes.chipTextSize),
                fontFamily = AppFonts.primaryFontFamily
            )
        }
    }
}
