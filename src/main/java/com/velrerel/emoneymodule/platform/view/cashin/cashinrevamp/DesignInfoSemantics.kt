package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Applies the design info (tooling) semantics from a Measurer to a node.
 */
private class DesignInfoSemantics(
    private val measurer: Measurer
) : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    /**
     * Lets layout tooling query constraint design information for this node through the measurer.
     */
    override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
