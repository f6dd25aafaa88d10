/*
 * Builds the help landing screen from an optional support response. It shows a top bar with a back
 * action, then a contact card when needed, a fixed intro text and a scrolling list of reasons. The
 * caller owns all data and behaviour through the response and three callbacks, and nothing is
 * stored here apart from the list scroll position. With a null response, only the header and the
 * intro text appear.
 */
package app.help.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.platform.view.newhelp.landing.HelpActionType
import res.R

/**
 * Every parameter has a default, so the screen can be composed with no arguments and shows its
 * empty state.
 */
@Composable
fun LandingScreen(
    response: AppSupportResponse? = null,
    onBackClick: () -> Unit = { },
    onReasonClick: (Reason) -> Unit = {},
    onContactClick: () -> Unit = {},
) {

    // The scroll position is remembered outside the Scaffold, so it survives recompositions of the
    // content lambda.
    val lazyListState = rememberLazyListState()

    Scaffold(
        topBar = {
            ReasonsHeader(
                title = stringResource(R.string.sb_text_header_help_landing),
                onBackClick = onBackClick
            )
        },
        content = { padding ->

            val conversations = response?.configurations?.activeConversations
            val enableFreshChat = response?.configurations?.isFreshChatEnabled ?: false

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .background(colorResource(R.color.screen_background))
                    .padding(horizontal = dimensionResource(R.dimen.default_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The card appears only for a non-empty list of active conversations, which also
                // makes the !! below safe. It gets the conversation count and is enabled only when
                // the chat flag is true. A missing flag or configuration counts as false, so the
                // card is shown but disabled.
                if (!conversations.isNullOrEmpty())
                    ClickableCard(
                        conversations!!.size,
                        enabled = enableFreshChat,
                        onClick = onContactClick
                    )

                Text(
                    text = stringResource(R.string.sb_text_help_landing),
                    modifier = Modifier.padding(
                        top = dimensionResource(R.dimen.half_margin_extra)
                    ),
                    color = colorResource(R.color.settings_option_text_color),
                    fontSize = dimensionResource(R.dimen.default_margin).value.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                )

                // fillMaxSize inside the Column takes only the height left after the card and the
                // intro text.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // An early return from the list builder emits no items, leaving an empty list
                    // that takes the remaining space.
                    if (response == null) return@LazyColumn
                    // Each reason is kept in order, and the index is ignored. A reason whose
                    // action HelpActionType.isValid rejects adds an empty item, so it takes up no
                    // visible row.
                    itemsIndexed(response.reasons) { _, reason ->
                        if (HelpActionType.isValid(reason.action)) {
                            ReasonItem(
                                reason = reason,
                                onReasonSelected = onReasonClick
                            )
                        }
                    }
                }

            }
        },

        )
}
