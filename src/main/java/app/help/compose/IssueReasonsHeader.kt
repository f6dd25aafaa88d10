/*
 * Draws the toolbar used at the top of the help screens. It is a full-width coloured box with a
 * tappable back icon at the start edge and a white title centred across the whole width. Callers
 * pass only the title text and the back callback, and the header keeps no state of its own.
 */
package app.help.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import res.R

/**
 * With the defaults, the title is empty and tapping back does nothing.
 */
@Composable
fun ReasonsHeader(title: String = "", onBackClick: () -> Unit = {}) {
    // The toolbar_height dimension is applied as padding above and below. The box is therefore
    // twice that value plus its tallest child, not toolbar_height itself. The test tag lets UI
    // tests find the header.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.toolbar_color))
            .padding(vertical = dimensionResource(R.dimen.toolbar_height))
            .testTag("TAG_ISSUE_REASONS_HEADER"),
        contentAlignment = Alignment.TopStart
    ) {

        // Back Icon (left aligned)
        Icon(
            painter = painterResource(R.drawable.back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable { onBackClick() }
                .padding(dimensionResource(R.dimen.default_margin))
        )

        // Title (centered)
        Text(
            text = title,
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.Center),
            color = colorResource(R.color.white),
            fontSize = dimensionResource(R.dimen.default_margin).value.sp,
            fontFamily = FontFamily(Font(R.font.montserrat_regular)),
            textAlign = TextAlign.Center
        )
    }
}
