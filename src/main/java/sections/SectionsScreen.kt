/*
 * Lays out the sections page as a vertically scrolling, horizontally padded column and picks one
 * of three views from SectionsUiState. The empty-state flag is checked first, so it wins even if
 * loading is also set. Otherwise the loading flag shows a title placeholder in place of the grid,
 * and only when neither flag is set are the sections drawn. Each grid cell builds a
 * SectionItemContent that forwards clicks on that cell to onSectionItemClicked.
 */
package sections

import app.onboarding.banner.ShowCommerceContent
import app.res.DimenRes
import app.topbar.Grid
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velrerel.talabatbase.core.models.Section
import section.ui.showComponentTitle

@Composable
fun SectionsScreen(
    uiState: SectionsUiState,
    onContinueWithCommerceClicked: () -> Unit,
    onSectionItemClicked: (Section) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.contentPadding))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (uiState.showEmptyState) {
            // weight(1f) gives the commerce content whatever height is left in the column after
            // its other children.
            ShowCommerceContent(
                Modifier.fillMaxSize().weight(1f),
                uiState.isCommerceEnabled,
                onContinueWithCommerceClicked
            )
        } else {
            if (uiState.showShimmerLoading) {
                // While loading, only this title call with an empty string is drawn; no section
                // cells are built.
                showComponentTitle(componentTitle = "", false)
            } else {
                // The items lambda yields one composable per section, in list order, and three
                // columns are requested.
                Grid(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(DimenRes.contentPadding)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.gridHorizontalSpacing)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.gridVerticalSpacing)),
                    columns = 3,
                    items = {
                        uiState.sections.map<Section, @Composable () -> Unit> {
                            {
                                // A SectionItemContent is built again each time this cell
                                // composes; it keeps no state, only the section and the callback.
                                SectionItemContent(it, onSectionItemClicked = onSectionItemClicked)
                                    .content()
                            }
                        }
                    }
                )
            }
        }
    }

}
