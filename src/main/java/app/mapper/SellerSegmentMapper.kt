/*
 * Maps a list of seller segments one to one and in order into UI models, passing false as each
 * model's first constructor argument and defaulting a missing id to 0 and a missing name to an
 * empty string; an empty list gives an empty list.
 */
package app.mapper

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SellerSegment
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel

class SellerSegmentMapper: Mapper<List<SellerSegment>, List<SellerSegmentUiModel>> {

    private fun toUiModel(segment: SellerSegment): SellerSegmentUiModel =
        SellerSegmentUiModel(
            false,
            id = segment.id ?: 0,
            name = segment.name ?: "",
        )

    override fun map(model: List<SellerSegment>): List<SellerSegmentUiModel> =
        model.map { toUiModel(it) }
}
