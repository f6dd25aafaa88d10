/*
 * Shows a modal message dialog while the caller's visible flag is true. show puts a
 * MessageDialogContent, built with the two resource-based text styles below, inside a large-shaped
 * Surface in a Compose Dialog. Back press and the content's button both report dismissal through
 * onDismissed. show keeps no state, so the dialog only goes away once the caller recomposes it
 * with visible set to false.
 */
package coupons.ui

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

object MessageDialog {

    /**
     * A composable for rendering the dialog.
     * Its visibility is controlled by the visible flag.
     */
    @Composable
    fun show(title : String?, message : String?, visible : Boolean, onDismissed : (Unit) -> Unit) {
        if (visible) {
            // Back press dismisses the dialog, but taps outside it are ignored. onDismissRequest
            // goes through dismiss, so it calls the same onDismissed callback as the button.
            Dialog(properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false), onDismissRequest = { dismiss(onDismissed) }) {
                // Built again on each recomposition of the dialog body, using style values
                // resolved in the current composition.
                val content = MessageDialogContent(title, titleStyle, message, messageStyle, onDismissed)
                Surface(modifier = Modifier.wrapContentWidth().wrapContentHeight(), shape = MaterialTheme.shapes.large) {
                    content.compose()
                }
            }
        }
    }

    /**
     * A private function to dismiss the dialog.
     */
    private fun dismiss(onDismissed : (Unit) -> Unit) {
        onDismissed(Unit)
    }

    /**
     * Text styles for the dialog's title and message.
     */
    private val titleStyle : TextStyle
        /**
         * The dimension's raw number is reused as sp, so a 20dp resource gives 20sp text. Each
         * read of this getter resolves the colour, size and font resources again.
         */
        @Composable get() = TextStyle(color = colorResource(ColorRes2.titleText), fontSize = dimensionResource(DimenRes.titleTextSize).value.sp, fontWeight = FontWeight.W600, fontFamily = FontFamily(Font(ItemIds.titleFont)), textAlign = TextAlign.Center)
    private val messageStyle : TextStyle
        /**
         * Matches the title style but uses the message resources and weight 400.
         */
        @Composable get() = TextStyle(color = colorResource(ColorRes2.messageText), fontSize = dimensionResource(DimenRes.messageTextSize).value.sp, fontWeight = FontWeight.W400, fontFamily = FontFamily(Font(ItemIds.messageFont)), textAlign = TextAlign.Center)
}
