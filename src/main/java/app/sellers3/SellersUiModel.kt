/*
 * Groups seller display data: a seller list, a nullable Velrerel entry, and a separately stored
 * total count.
 */
package app.sellers3

import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.VelrerelPeltaVoModel

data class SellersUiModel(
    val sellers: List<PeltaVoModel>,
    val velrerelUiModel: VelrerelPeltaVoModel?,
    val totalCount: Int,
)
