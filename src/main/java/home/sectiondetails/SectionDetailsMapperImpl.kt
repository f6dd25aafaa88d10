/*
 * Maps a section details entity to the domain model and replaces null fields with defaults: 0, an
 * empty string, false or an empty list. Seller is passed through unchanged. Categories get a
 * selected "all" entry at the front, and each category's brands get one too. Product entries
 * become a map keyed by their key.
 */
package home.sectiondetails

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsEntity
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionProductEntity
import com.velrerel.homemodule.core.domain.models.SectionDetails
import com.velrerel.talabatbase.core.models.Product

class SectionDetailsMapperImpl :
    Mapper<SectionDetailsEntity, SectionDetails> {
    override fun map(model: SectionDetailsEntity): SectionDetails = model.toSectionDetails()

    /**
     * The arguments are positional, so their order must match the SectionDetails constructor.
     */
    private fun SectionDetailsEntity.toSectionDetails(): SectionDetails = SectionDetails(
        id ?: 0,
        name ?: "",
        icon ?: "",
        isPaginationEnabled ?: false,
        (categories ?: emptyList()).addAllCategory(),
        (allSectionProducts ?: emptyList()).toProductMap(),
        seller
    )

    // Prepends an "all" entry (id -1) to the categories and to each category's brands
    private fun List<Category>.addAllCategory(): List<Category> {
        // For example, [A(brands=[b1])] becomes [all(-1, selected), A(brands=[all(-1), b1])]. An
        // empty input still yields the single all category.
        val allCategory = Category(id = -1, isSelected = true)
        val categoriesWithAllBrand = map {
            val allBrand = Brand(id = -1)
            it.copy(brands = listOf(allBrand) + (it.brands ?: emptyList()))
        }
        return listOf(allCategory) + categoriesWithAllBrand
    }

    private fun List<SectionProductEntity>.toProductMap(): MutableMap<String, Product> {
        val map = mutableMapOf<String, Product>()
        // Entries with a null or empty key or a null value are dropped. If two entries share a
        // key, the later one wins.
        filter { !it.key.isNullOrEmpty() && it.value != null }.forEach { map[it.key!!] = it.value!! }
        return map
    }
}
