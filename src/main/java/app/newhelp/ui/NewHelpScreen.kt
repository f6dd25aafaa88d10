/*
 * Renders a list of ActiveConversation entries in a scrolling column below a top bar from
 * ReasonsHeader. Taps on a row and the header's action are forwarded to the two callbacks supplied
 * by the caller. The conversations list is drawn as given, with no sorting or filtering.
 */
package app.newhelp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.help.compose.ReasonsHeader
import app.res.ResourceIdTable
import com.velrerel.helpmodule.core.data.model.newhelp.ActiveConversation

@Composable
fun ConversationScreen(
    conversations: List<ActiveConversation> = emptyList(),
    onItemClick: (ActiveConversation) -> Unit = ::onConversationClick,
    emptyAction: () -> Unit = ::onEmptyAction
) {

    // Remembered so the scroll position survives recomposition when conversations changes.
    val state = rememberLazyListState()

    Scaffold(
        topBar = {
            ReasonsHeader(stringResource(ResourceIdTable.Oa)) {
                // Runs whenever the header's trailing lambda fires, whether or not conversations
                // is empty.
                emptyAction()
            }
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One row per element; an empty list shows only the header.
                items(conversations) { conversation ->
                    ConversationItem(conversation) {
                        onItemClick(it)
                    }
                }
            }
        }
    }
}

/**
 * Default handlers do nothing, so taps have no effect unless callers pass their own.
 */
private fun onConversationClick(conversation: ActiveConversation) {
}

private fun onEmptyAction() {
}
