/*
 * Draws a full-width summary strip: a shadowed, padded row centering an icon, a gap, and one line
 * of text. The text is an AnnotatedString of a prefix, the pluralized selected count, and a
 * suffix, joined by single spaces; the count part uses a highlight font while the rest uses the
 * regular text font, all at the same size and color.
 */
package cartsummary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import java.util.Locale

@androidx.compose.runtime.Composable
fun OfferSummary(selectedOccurrence :Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = dimensionResource(id = app.res.DimenRes.shadowElevation),
                shape = RectangleShape,
                spotColor = colorResource(
                    id = app.res.ColorRes.shadowColor
                )
            )
            .background(color = colorResource(id = app.res.ColorRes.summaryBackground))
            .padding(vertical = dimensionResource(id = app.res.DimenRes.verticalPadding), horizontal = dimensionResource(id = app.res.DimenRes.horizontalPadding))
            ,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {

        // Leading icon
        Image(
            painter = painterResource(id = app.resources.IconRes.drawableIcon6),
            contentDescription = null
        )

        // This spacer alone sets the gap between icon and text, since the row's Center arrangement
        // packs its children together with no spacing of its own.
        Spacer(modifier = Modifier.width(dimensionResource(id = app.res.DimenRes.iconSpacing)))

        // Styles for the parts of the AnnotatedString
        val normalStyle = SpanStyle(
            color = colorResource(id = app.res.ColorRes.summaryText),
            fontSize = dimensionResource(id = app.res.DimenRes.summaryTextSize).value.sp,
            fontFamily = FontFamily(Font(app.res.ItemIds.textFont))
        )

        // Differs from normalStyle only by font; size and color are identical, so the middle
        // segment stands out by typeface alone.
        val smallStyle = SpanStyle(
            color = colorResource(id = app.res.ColorRes.summaryText),
            fontSize = dimensionResource(id = app.res.DimenRes.summaryTextSize).value.sp,
            fontFamily =  FontFamily(Font(app.res.ItemIds.highlightFont))
        )

        val annotatedText = buildAnnotatedString {
            withStyle(style = normalStyle) {
                append(stringResource(id = app.res.ResourceIdTable.summaryPrefix))
            }
            // Spaces appended outside withStyle take the Text's base style below rather than a
            // span style.
            append(" ")
            withStyle(style = smallStyle) {
                // With a count of 3, the resource's quantity form for 3 is chosen and "3" fills
                // its placeholder; String.format is then applied to that finished text with the
                // English locale and no arguments.
                append(String.format(
                    Locale.ENGLISH,

                    pluralStringResource(id = app.res.StringIds.selectedOccurrences, selectedOccurrence, selectedOccurrence.toString())
                ))
            }
            append(" ")
            withStyle(style = normalStyle) {
                append(stringResource(id = app.res.ResourceIdTable.summarySuffix))
            }
        }

        // The TextStyle repeats the regular span settings, so text outside any span, such as the
        // joining spaces, matches the prefix and suffix.
        Text(
            text = annotatedText,
            style = androidx.compose.ui.text.TextStyle(
                color = colorResource(id = app.res.ColorRes.summaryText),
                fontSize = dimensionResource(id = app.res.DimenRes.summaryTextSize).value.sp ,
                fontFamily =  FontFamily(Font(app.res.ItemIds.textFont))
            )
        )
    }
}
