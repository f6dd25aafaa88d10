/*
 * Same forwarding as DynamicButtonClickAction: a nullable PageToCall and an index go unchanged to
 * the fragment's onDynamicButtonClick.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.homemodule.core.data.models.homepage.PageToCall

internal class DynamicButtonClickAction2(private val fragment: NewHomeFragment) :
    Function2<PageToCall?, Int, Unit> {
    override fun invoke(pageToCall: PageToCall?, index: Int) {
        fragment.onDynamicButtonClick(pageToCall, index)
    }
}
