/*
 * Builds a page of section products from a Retrofit response. The list comes from the body and the
 * total count from the X-Total-Count header.
 */
package home.sectiondetails

import retrofit2.Response
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.homemodule.core.data.models.sectiondetails.SectionDetailsProductsEntity
import com.velrerel.homemodule.core.domain.models.SectionDetailsProducts

class SectionDetailsProductsMapperImpl :
    Mapper<Response<*>, SectionDetailsProducts> {
    override fun map(model: Response<*>): SectionDetailsProducts = model.toSectionDetailsProducts()

    private fun Response<*>.toSectionDetailsProducts(): SectionDetailsProducts =
        (body() as SectionDetailsProductsEntity?)?.productsList.let {
            SectionDetailsProducts(
                productsList = it ?: emptyList(),
                totalProductsCount = headers()["X-Total-Count"]?.toIntOrNull() ?: 0
            )
        }
}
