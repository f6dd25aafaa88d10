/*
 * Holds one shared composable lambda that draws a button label, so every caller reuses the same
 * instance instead of creating a new lambda.
 */
package app.seller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * The lambda is a RowScope extension, so it fits Row-based content slots. It draws white text
 * whose size is a dimension resource value read as sp.
 */
object ButtonSingletons {

    ///////////////////// Composable Singleton Lambda /////////////////////

    val buttonTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(ResourceIdTable.f6),
            color = Color.White,
            fontSize = dimensionResource(DimenRes.z).value.sp,
            fontFamily = FontFamily(
                Font(ItemIds.e)
            )
        )
    }
}
