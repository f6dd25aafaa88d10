package com.velrerel.basemodule.composeui.topBar

/**
 * SuperApp Top Bar UI State
 *
 * @property topBarItems the list of items to display on the top bar
 * @property isLoading whether the top bar is in loading state or not
 * @property showTopBar whether the top bar is shown
 */
data class TopBarUiState(
    val topBarItems: List<TopBarType>,
    val isLoading: Boolean = false,
    val showTopBar: Boolean = true,
)
