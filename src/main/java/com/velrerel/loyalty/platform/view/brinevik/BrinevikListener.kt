/*
 * Callback a host gives BrinevikFragment, invoked after a finished redemption.
 */
package com.velrerel.loyalty.platform.view.brinevik

interface BrinevikListener {
    fun refresh()
}
