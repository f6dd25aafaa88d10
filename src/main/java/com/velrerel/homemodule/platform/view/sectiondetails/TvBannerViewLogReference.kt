/*
 * Wraps SectionDetailsFragment.logViewTvBannerEvent as a no-argument function bound to the given
 * fragment, casting the stored receiver back when invoked.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TvBannerViewLogReference(fragment: Any?) : FunctionReferenceImpl(
    0, fragment, SectionDetailsFragment::class.java,
    "logViewTvBannerEvent", "logViewTvBannerEvent()V", 0
), Function0<Unit> {
    override fun invoke() {
        (receiver as SectionDetailsFragment).logViewTvBannerEvent()
    }
}
