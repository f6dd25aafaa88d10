/*
 * Forwards a nullable PageToCall and an index unchanged to the fragment's onDynamicButtonClick, so
 * a null passes straight through.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.homemodule.core.data.models.homepage.PageToCall

internal class DynamicButtonClickAction(private val fragment: NewHomeFragment) :
    Function2<PageToCall?, Int, Unit> {
    override fun invoke(pageToCall: PageToCall?, index: Int) {
        fragment.onDynamicButtonClick(pageToCall, index)
    }
}
