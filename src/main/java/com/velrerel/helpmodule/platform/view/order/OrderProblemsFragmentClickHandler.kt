package com.velrerel.helpmodule.platform.view.order

/**
 * Implemented by OrderProblemsFragment and bound as the layout's clickHandler. Each method maps to
 * one issue tag.
 */
interface OrderProblemsFragmentClickHandler {
    /**
     * Broken products click handler
     */
    fun onBrokenProductsClicked()

    /**
     * Products not ordered click handler
     */
    fun onProductsNotOrderedClicked()

    /**
     * Order is late click handler
     */
    fun onOrderIsLateClicked()

    /**
     * Expired products click handler
     */
    fun onExpiredProductsClicked()

    /**
     * Deficient products click handler
     */
    fun onDeficientProductsClicked()

    /**
     * Extra products click handler
     */
    fun onExtraProductsClicked()
}
