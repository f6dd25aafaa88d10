/*
 * Holds the sections screen state as Compose state and fills it from CatalogSectionsUseCase.
 * loadSections first shows the shimmer, then replaces the state with either the fetched list or an
 * empty state on failure.
 */
package com.velrerel.marketplace.platform.view.sections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.Section
import app.settings3.AppConfig
import kotlinx.coroutines.launch
import sections.SectionsUiState
import usecase.CatalogSectionsUseCase

class MarketPlaceSectionsViewModel(private val getCatalogSectionsUseCase: CatalogSectionsUseCase) :
    BaseViewModel() {

    /**
     * isCommerceEnabled is fixed from AppConfig when the view model is created and is not changed
     * afterwards.
     */
    var uiState by mutableStateOf(
        SectionsUiState(
            isCommerceEnabled = !AppConfig.isRestrictedFlavor()
        )
    )

    fun indexOfSection(section: Section): Int {
        // Matching is by id. For sections with ids [7, 9], a section with id 9 is found at index 1
        // and gets rank 2, while an unknown id gives -1 + 1 = 0.
        return uiState.sections.indexOfFirst { it.id == section.id } + 1
    }

    fun loadSections() {
        scope().launch {
            uiState = uiState.copy(showShimmerLoading = true)

            runCatching {
                getCatalogSectionsUseCase.execute()
            }.onSuccess { response ->
                val sections = response.sections
                // A null list and an empty list both end with an empty sections list and
                // showEmptyState set to true.
                uiState = uiState.copy(
                    sections = sections ?: emptyList(),
                    showShimmerLoading = false,
                    showEmptyState = sections.isNullOrEmpty()
                )
            }.onFailure { throwable ->
                handleError(throwable)
                // After handleError receives the throwable, the list is cleared and the empty
                // state is shown, just as for an empty result.
                uiState = uiState.copy(
                    sections = emptyList(),
                    showShimmerLoading = false,
                    showEmptyState = true
                )
            }
        }
    }
}
