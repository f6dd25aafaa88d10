/*
 * Builds the detail screen for one reason, with a top bar showing its name (blank when reason is
 * null) and a back action, and a scrolling list of its sub-reasons below. Each sub-reason passes
 * through HelpActionType.isValid, and only those it accepts are drawn by reasonItem, which also
 * receives the click callback and whether the item is last.
 */
package newhelp.reason.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import app.help.compose.ReasonsHeader
import app.res.ColorRes2
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.platform.view.newhelp.landing.HelpActionType

@Composable
fun ReasonDetailScreen(
    reason: Reason? = null, onClick: () -> Unit = {}, onReasonClick: (Reason) -> Unit = {}
) {
    // The remembered state keeps the list's scroll position across recompositions.
    val state = rememberLazyListState()

    Scaffold(
        topBar = {
            ReasonsHeader(
                title = reason?.name.orEmpty(),
                onBackClick = onClick
            )
        },
        content = { paddingValue ->
            Column(
                modifier = Modifier.fillMaxWidth().padding(paddingValue),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyColumn(
                    state = state,
                    modifier = Modifier.fillMaxSize().background(colorResource(ColorRes2.listBackground))
                        .testTag("TAG_ISSUE_REASONS_REASONS_LIST"),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null reason or an empty sub-reason list leaves the list empty, and this
                    // check is what keeps the !! on the next line from throwing.
                    if (reason?.subReasons.isNullOrEmpty().not()) {
                        itemsIndexed(reason?.subReasons!!) { index, subReasonItem ->
                            if (HelpActionType.isValid(subReasonItem.action)) {
                                reasonItem(
                                    subReasonItem,
                                    onReasonClick,
                                    isLast = index == reason.subReasons.size - 1
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}
