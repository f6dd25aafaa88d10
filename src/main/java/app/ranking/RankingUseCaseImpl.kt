package app.ranking

import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.core.domain.rank.RankingUseCase
import com.velrerel.talabatbase.core.models.Section

class RankingUseCaseImpl : RankingUseCase {

    /**
     * Ranks are counted among non-dynamic brands only; every element must be a Brand or the cast
     * throws.
     */
    override fun calculateBrandRank(displayedNatural: ArrayList<*>?,brandItem: Brand): Int? {
        val displayedBrands = displayedNatural ?: return null
        val naturalBrands = displayedBrands.filter { (it as Brand).isDynamicBrand == false }
        // Zero-based here: the first natural brand gives 0, and a brand not found gives -1.
        return naturalBrands.indexOf(brandItem)
    }

    override fun calculateSectionRank(displayedNatural: ArrayList<*>?,categoryItem: Section): Int? {
        val displayedSections = displayedNatural ?: return null
        val naturalSections = displayedSections.filter { (it as Section).isDynamicSection == false }
        // One-based, unlike the brand rank: the first natural section gives 1, and a section not
        // found gives 0.
        return naturalSections.indexOf(categoryItem) + 1
    }
}
