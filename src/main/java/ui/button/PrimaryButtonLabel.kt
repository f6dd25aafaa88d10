/*
 * Primary button label as a reusable composable: centred text with string, colour, size and font
 * taken from app resources.
 */
package ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * Singleton holding one shared label lambda.
 */
object PrimaryButtonLabel {
    /**
     * The RowScope receiver lets this sit directly in a Material 3 Button content slot; the size
     * dimension's number is reused as sp, so 16dp becomes 16sp.
     */
    val value: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIdTable.primaryButtonLabel),
            color = colorResource(ColorRes2.primaryButtonTextColor),
            fontSize = dimensionResource(DimenRes.buttonTextSize).value.sp,
            fontFamily = FontFamily(
                Font(
                    ItemIds.buttonFont
                )
            ),
            textAlign = TextAlign.Center
        )
    }
}
