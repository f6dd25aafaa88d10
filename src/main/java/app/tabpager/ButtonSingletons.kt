/*
 * Defines the two label lambdas that ButtonRow passes as button content, each drawing a resource
 * string in the shared label font.
 */
package app.tabpager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.FontRes
import app.res.ResourceIdTable

/**
 * Kept in an object so each ButtonRow composition passes the same lambda instances, though each
 * body still builds its FontFamily every time it runs.
 */
internal object ButtonSingletons {
    /**
     * fontSize reuses the dimension resource's raw number as sp, so a 16 dp resource gives 16 sp
     * text.
     */
    val confirmButtonLabel: @Composable RowScope.() -> Unit = {
        val labelFont = FontFamily(Font(FontRes.buttonLabelFont))
        Text(
            text = stringResource(ResourceIdTable.confirmLabel),
            style = TextStyle(
                color = colorResource(ColorRes.buttonContrast),
                fontFamily = labelFont
            ),
            fontSize = dimensionResource(DimenRes.buttonTextSize).value.sp
        )
    }

    /**
     * Differs from the confirm label only in its string and its cancelLabel text colour.
     */
    val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        val labelFont = FontFamily(Font(FontRes.buttonLabelFont))
        Text(
            text = stringResource(ResourceIdTable.cancelLabel),
            style = TextStyle(
                color = colorResource(ColorRes.cancelLabel),
                fontFamily = labelFont
            ),
            fontSize = dimensionResource(DimenRes.buttonTextSize).value.sp
        )
    }
}
