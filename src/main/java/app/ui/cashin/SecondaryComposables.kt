package app.ui.cashin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableRes
import app.res.FontRes

/**
 * Composable content of the secondary button: its label and its icon.
 */
object SecondaryComposables {

    /**
     * Secondary button label, styled with the button font and text size.
     */
    val secondaryLabel: @Composable RowScope.() -> Unit = {

        Text(
            text = stringResource(id = app.res.ResourceIdTable.secondaryButtonLabel),
            style = TextStyle(
                fontFamily = FontFamily(Font(FontRes.buttonFont)),
                fontSize = dimensionResource(id = DimenRes.buttonTextSize).value.sp
            )
        )

    }

    /**
     * Secondary button icon, sized and tinted from resources.
     */
    val secondaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.buttonIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = app.res.DimenRes.iconSize)),
            tint = colorResource(ColorRes2.iconTint)
        )
    }
}
