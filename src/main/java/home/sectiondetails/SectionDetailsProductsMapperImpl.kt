package home.sectiondetails

import Pj.C_2
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsProductsEntity
import com.velrerel.homemodule.core.domain.models.SectionDetailsProducts

class SectionDetailsProductsMapperImpl :
    Mapper<C_2, SectionDetailsProducts> {
    override fun map(model: C_2): SectionDetailsProducts = model.toSectionDetailsProducts()

    private fun C_2.toSectionDetailsProducts(): SectionDetailsProducts =
        (a() as SectionDetailsProductsEntity?)?.productsList.let {
            SectionDetailsProducts(
                products = it ?: emptyList(),
                totalCount = e()["X-Total-Count"]?.toIntOrNull() ?: 0
            )
        }
}
