/*
 * Binds SectionDetailsFragment.syncWithMarketPlaceCart to a fragment as a no-argument function,
 * making the same call as CartSyncReference; invoke casts the receiver back first.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import kotlin.jvm.internal.FunctionReferenceImpl

internal class MarketPlaceSyncReference(fragment: Any?) :
    FunctionReferenceImpl(
        0, fragment, SectionDetailsFragment::class.java,
        "syncWithMarketPlaceCart", "syncWithMarketPlaceCart()V", 0
    ), Function0<Unit> {
    override fun invoke() {
        (receiver as SectionDetailsFragment).syncWithMarketPlaceCart()
    }
}
