/*
 * Ranks a brand or section among the non-dynamic entries of a shown list, and returns null when
 * there is no list.
 */
package app.ranking

import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.core.domain.rank.RankingUseCase
import com.velrerel.talabatbase.core.models.Section

class RankingUseCaseImpl : RankingUseCase {

    /**
     * Ranks are counted among the non-dynamic brands shown.
     */
    override fun calculateBrandRank(brands: ArrayList<Brand>?, brand: Brand): Int? {
        val displayedBrands = brands ?: return null
        val naturalBrands = displayedBrands.filter { it.isDynamicBrand == false }
        // The rank is zero-based: the first natural brand gives 0, and a brand missing from the
        // filtered list gives -1.
        return naturalBrands.indexOf(brand)
    }

    override fun calculateSectionRank(sectionList: ArrayList<Section>?, section: Section): Int? {
        val displayedSections = sectionList ?: return null
        val naturalSections = displayedSections.filter { it.isDynamicSection == false }
        // The rank is one-based: the first natural section gives 1, and a section missing from the
        // filtered list gives 0.
        return naturalSections.indexOf(section) + 1
    }
}
