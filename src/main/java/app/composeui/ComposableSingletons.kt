/*
 * Shares one composable lambda that draws button text with a font and string found by resource
 * ids.
 */
package app.composeui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * Because this is an object, buttonText is built once, so every getter returns the same lambda.
 */
object ComposableSingletons {
    //Button
    val buttonText: @Composable RowScope.() -> Unit = {
        Text(
            fontFamily = FontFamily(Font(ItemIds.buttonFont)),
            text = stringResource(ResourceIdTable.buttonText))
    }

    // the shared instance and its button text lambda, as callers read them
    val instance get() = this
    fun getButtonTextLambda() = buttonText
}
