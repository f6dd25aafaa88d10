/*
 * Wraps the fragment's edit-collection-date handler as a () -> Unit callback.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

internal class EditCollectionDateReference(
    private val fragment: CashInRevampFragment
) : () -> Unit {

    override fun invoke() {
        fragment.onEditCollectionDateClicked()
    }
}
