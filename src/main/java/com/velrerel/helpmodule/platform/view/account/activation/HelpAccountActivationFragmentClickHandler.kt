/*
 * Callbacks for the activation screen's browse-products and fill-info actions.
 */
package com.velrerel.helpmodule.platform.view.account.activation

interface HelpAccountActivationFragmentClickHandler {
  fun onBrowseProductsClicked()
  fun onFillInfoClicked()
}
