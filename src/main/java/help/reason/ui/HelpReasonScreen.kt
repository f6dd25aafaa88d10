/*
 * Renders a Material 3 Scaffold with a header titled by the reason's name, a filled button in the
 * bottom bar, and a column body holding one line of text. The screen keeps no state. Both
 * navigation actions come in as lambdas that default to doing nothing, so a caller that omits one
 * gets a control that does nothing.
 */
package help.reason.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.help.compose.ReasonsHeader
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButton
import com.velrerel.helpmodule.core.data.model.newhelp.Reason

/**
 * The help centre's final page: the reason the ticket was sent for, word that it was received, and
 * a button back to the main screen.
 */
@Composable
fun HelpReasonScreen(
    reason: Reason,
    onBackClicked: () -> Unit = {},
    onBackToMain: () -> Unit = {},
) {
    // The header's back control runs onBackClicked, while the bottom button runs onBackToMain, so
    // the two exits can lead to different places.
    Scaffold(
        topBar = { ReasonsHeader(title = reason.name, onBackClick = onBackClicked) },
        bottomBar = {
            filledTextButton(
                modifier = Modifier.padding(dimensionResource(DimenRes.spacingMedium)),
                text = stringResource(ResourceIdTable.helpBackToMain),
                onClick = onBackToMain,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding)
                .background(colorResource(ColorRes2.screenBackground))
                .padding(dimensionResource(DimenRes.spacingMedium)),
        ) {
            // The Scaffold padding is applied before the background, so the colour fills only the
            // space between header and button. The second padding then insets the text by
            // spacingMedium.
            Text(text = stringResource(ResourceIdTable.helpTicketReceived), color = colorResource(ColorRes2.textPrimary))
        }
    }
}
