/*
 * Exposes SectionDetailsFragment.onCouponClicked as a no-argument function bound to the given
 * fragment, which invoke casts from the receiver before calling.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CouponClickReference(fragment: Any?) : FunctionReferenceImpl(
    0, fragment, SectionDetailsFragment::class.java,
    "onCouponClicked", "onCouponClicked()V", 0
), Function0<Unit> {
    override fun invoke() {
        (receiver as SectionDetailsFragment).onCouponClicked()
    }
}
