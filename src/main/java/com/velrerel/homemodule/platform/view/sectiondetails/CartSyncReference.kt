/*
 * Wraps a bound reference to SectionDetailsFragment.syncWithMarketPlaceCart as a no-argument
 * function; invoke casts the stored receiver back to the fragment and calls it.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CartSyncReference(fragment: Any?) : FunctionReferenceImpl(
    0, fragment, SectionDetailsFragment::class.java,
    "syncWithMarketPlaceCart", "syncWithMarketPlaceCart()V", 0
), Function0<Unit> {
    override fun invoke() {
        (receiver as SectionDetailsFragment).syncWithMarketPlaceCart()
    }
}
