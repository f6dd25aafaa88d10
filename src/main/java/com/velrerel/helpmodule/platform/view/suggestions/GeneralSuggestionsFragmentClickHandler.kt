package com.velrerel.helpmodule.platform.view.suggestions

/**
 * Implemented by GeneralSuggestionsFragment and bound as the layout's clickHandler.
 */
interface GeneralSuggestionsFragmentClickHandler {
    /**
     * Needed products click handler
     */
    fun onNeededProductClicked()

    /**
     * Delivery comment click handler
     */
    fun onDeliveryCommentClicked()

    /**
     * Comment on products click handler
     */
    fun onCommentOnProductClicked()

    /**
     * Price click handler
     */
    fun onPriceClicked()

    /**
     * App recommendations click handler
     */
    fun onAppCommentClicked()

    /**
     * Other suggestions click handler
     */
    fun onOtherSuggestionsClicked()
}
