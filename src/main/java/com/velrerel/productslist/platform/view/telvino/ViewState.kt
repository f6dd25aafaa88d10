package com.velrerel.productslist.platform.view.telvino

import com.velrerel.talabatbase.core.models.Product

/**
 * States emitted by TelviNoViewModel. After a load both list states arrive one after another,
 * then Loading(false).
 */
sealed class ViewState {

    data class Loading(val isLoading: Boolean) : ViewState()

    object EmptyState : ViewState()

    sealed class TelviNoState : ViewState() {
        /**
         * isLoggingEvent is true for the first page and false for pages appended later.
         */
        data class TelviNoData(
            val productsList: List<Product>?,
            val isLoggingEvent: Boolean
        ) : TelviNoState()

        object TelviNoEmptyState : TelviNoState()
    }

    /**
     * Emitted independently of TelviNoState, so each section updates on its own.
     */
    sealed class RecommendedSkusState : ViewState() {
        data class RecommendedSkusData(val productsList: List<Product>?) : RecommendedSkusState()
        object RecommendedSkusEmptyState : RecommendedSkusState()
    }
}
