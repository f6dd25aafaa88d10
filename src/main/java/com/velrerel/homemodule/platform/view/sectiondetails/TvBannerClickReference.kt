/*
 * Exposes SectionDetailsFragment.onTvBannerClick as a two-argument function bound to a fragment;
 * invoke forwards the TvBanner and a nullable Int, which the signature string declares as
 * java.lang.Integer.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import com.velrerel.basemodule.models.TvBanner
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TvBannerClickReference(fragment: Any?) : FunctionReferenceImpl(
    2, fragment, SectionDetailsFragment::class.java,
    "onTvBannerClick", "onTvBannerClick(Lcom/velrerel/basemodule/models/TvBanner;Ljava/lang/Integer;)V", 0
), Function2<TvBanner, Int?, Unit> {
    override fun invoke(p1: TvBanner, p2: Int?) {
        (receiver as SectionDetailsFragment).onTvBannerClick(p1, p2)
    }
}
