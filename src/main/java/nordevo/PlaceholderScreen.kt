/*
 * Renders an empty-state screen: an image, a message and one button, stacked and centred inside a
 * scaffold. The button's click is handed to the caller's onClick, which defaults to a no-op.
 * Sizes, colours, text and typography all come from resources, so changing the look means editing
 * those resources rather than this layout.
 */
package nordevo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import buttons.CommonButtonContent
import res.CT
import res.D
import res.DR
import res.RS
import textsize.fontSizeResource
import typography.secondaryFontFamily

/**
 * The caller's modifier applies only to the outer scaffold; the inner column always fills whatever
 * content area the scaffold leaves.
 */
@Composable
fun Placeholder(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The scaffold's paddingValues are applied before fillMaxSize, so the vertical and horizontal
    // centring happen inside the space the scaffold leaves free.
    Scaffold(modifier = modifier) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = D.placeholder_image),
                contentDescription = null
            )
            // A Spacer with padding but no size takes the padding on every side, so its height is
            // twice the resource value; for example, a 12dp spacing gives a 24dp gap.
            Spacer(modifier = Modifier.padding(dimensionResource(id = DR.placeholder_image_spacing)))
            // Font size and line height are read through fontSizeResource from dimension
            // resources, while the font family is the shared secondaryFontFamily.
            Text(
                text = stringResource(id = RS.placeholder_message),
                style = TextStyle(
                    color = colorResource(id = CT.placeholder_text),
                    fontSize = fontSizeResource(id = DR.placeholder_text_size),
                    fontFamily = secondaryFontFamily,
                    lineHeight = fontSizeResource(id = DR.placeholder_line_height)
                )
            )
            // Same doubling applies here: the gap above the button is twice screen_padding.
            Spacer(modifier = Modifier.padding(dimensionResource(id = DR.screen_padding)))
            // The button is inset on both sides by button_horizontal_padding and given an explicit
            // height from button_height; its click calls onClick directly.
            CommonButtonContent(
                modifier = Modifier.padding(horizontal = dimensionResource(DR.button_horizontal_padding)),
                text = stringResource(RS.placeholder_action),
                onClickFunction = onClick,
                height = dimensionResource(DR.button_height)
            )
        }
    }
}
