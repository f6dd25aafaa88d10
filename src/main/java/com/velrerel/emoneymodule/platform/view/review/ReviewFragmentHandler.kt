/*
 * Declares one callback, onConfirmClicked, that an implementer receives when confirmation is
 * requested.
 */
package com.velrerel.emoneymodule.platform.view.review

interface ReviewFragmentHandler {
    fun onConfirmClicked()
}
