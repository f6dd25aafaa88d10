/*
 * Draws the comment step of a help complaint as a Scaffold with the header on top, a send button
 * in the bottom bar, and the verdict text above the comment field in the body. The screen keeps no
 * text of its own. Each edit goes out through onTextChanged and the send tap through
 * onSendClicked, so the caller holds the comment and decides what sending does.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.help.compose.ReasonsHeader
import app.help.ui.CommentField
import app.res.ColorRes2
import app.res.DimenRes
import app.res.StringRes
import app.ui.buttons.filledTextButtonContent

/**
 * The comment that goes with a help ticket: the reason as the title, what the ticket is about, the
 * comment field and the send button.
 */
@Composable
fun ComplaintAddCommentScreen(
    ticketType: String?,
    ticketVerdict: String?,
    onBackPress: () -> Unit,
    onSendClicked: () -> Unit,
    onTextChanged: (String) -> Unit,
    maxLength: Int = 300,
) {
    // A null ticketType or ticketVerdict is shown as empty text instead of failing, and the
    // header's back arrow only calls onBackPress.
    Scaffold(
        topBar = { ReasonsHeader(ticketType.orEmpty(), onBackClick = onBackPress) },
        bottomBar = {
            filledTextButtonContent(
                modifier = Modifier.padding(dimensionResource(DimenRes.spacingMedium)),
                text = stringResource(StringRes.submitLabel),
                onClick = onSendClicked,
            )
        },
        containerColor = colorResource(ColorRes2.screenBackground),
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(dimensionResource(DimenRes.spacingMedium))) {
            Text(text = ticketVerdict.orEmpty())
            // maxLength is 300 unless the caller passes another value, and it is handed on with
            // the change callback.
            CommentField(onTextChanged, maxLength)
        }
    }
}
