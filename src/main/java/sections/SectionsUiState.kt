/*
 * Holds what SectionsScreen uses to choose between empty, loading and grid views; by default
 * nothing is loading or empty, and commerce is enabled.
 */
package sections

import com.velrerel.talabatbase.core.models.Section

data class SectionsUiState(
    val sections: List<Section> = emptyList(),
    val showShimmerLoading: Boolean = false,
    val showEmptyState: Boolean = false,
    val isCommerceEnabled: Boolean = true
)
