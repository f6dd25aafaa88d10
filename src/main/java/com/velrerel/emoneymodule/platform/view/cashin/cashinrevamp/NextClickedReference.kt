/*
 * Wraps the fragment's onNextClicked handler as a () -> Unit callback.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

internal class NextClickedReference(
    private val fragment: CashInRevampFragment
) : () -> Unit {

    override fun invoke() {
        fragment.onNextClicked()
    }
}
