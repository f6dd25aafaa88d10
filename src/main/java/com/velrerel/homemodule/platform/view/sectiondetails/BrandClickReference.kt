/*
 * Adapts a bound reference to SectionDetailsFragment.onBrandClicked into a one-argument function,
 * so a Brand passed to invoke is forwarded to the fragment held as receiver.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import com.velrerel.homemodule.core.data.models.Brand
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BrandClickReference(fragment: Any?) : FunctionReferenceImpl(
    1, fragment, SectionDetailsFragment::class.java,
    "onBrandClicked", "onBrandClicked(Lcom/velrerel/homemodule/core/data/models/Brand;)V", 0
), Function1<Brand, Unit> {
    override fun invoke(p1: Brand) {
        (receiver as SectionDetailsFragment).onBrandClicked(p1)
    }
}
