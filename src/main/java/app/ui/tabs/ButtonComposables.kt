/*
 * Holds one row-scoped composable lambda for a button body, filling it with a single centered
 * label whose text, size and font all come from resource identifiers.
 */
package app.ui.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * محتوى الزر: نص أبيض في المنتصف
 */
object ButtonComposables {
    
    /**
     * The dimension resource yields dp, and its bare number is reused as sp, so a 16dp entry gives
     * 16sp text that also follows the user's font scale.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIdTable.buttonText),
            style = TextStyle(
                color = Color.White,
                fontSize = dimensionResource(DimenRes.buttonTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.buttonFont)),
                textAlign = TextAlign.Center
            ))
    }
}
