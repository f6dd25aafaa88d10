/*
 * Keeps seller segments' checked flags in Compose state, with confirm enabled only while at least
 * one segment is checked. applySelectedSegments seeds the list, then toggleSegment edits it.
 */
package com.velrerel.marketplace.platform.view.sellerlist.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.seller.state.SellerSegmentState
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel

class SellerSegmentViewModel : BaseViewModel() {
    var state: SellerSegmentState by mutableStateOf(SellerSegmentState())

    fun applySelectedSegments(
        sellerSegments: List<SellerSegmentUiModel>,
        selectedSellerSegments: List<SellerSegmentUiModel>
    ) {
        // Ids are matched by set, so duplicates are ignored and ids missing from sellerSegments
        // are dropped; for example, segments 1, 2, 3 with selected 2, 5 leave only 2 checked.
        val selectedIds = selectedSellerSegments.map { it.id }.toSet()
        val updated = sellerSegments.map { segment ->
            segment.copy(isChecked = selectedIds.contains(segment.id))
        }

        state = state.copy(
            sellerSegments = updated,
            isConfirmEnable = updated.any { it.isChecked }
        )
    }

    fun toggleSegment(sellerSegmentUiModel: SellerSegmentUiModel) {
        // It works on the list already in state, so it must follow applySelectedSegments; every
        // segment sharing the id flips.
        val updatedSegments = state.sellerSegments.map { segment ->
            if (segment.id == sellerSegmentUiModel.id) {
                segment.copy(isChecked = !segment.isChecked)
            } else {
                segment
            }
        }

        state = state.copy(
            sellerSegments = updatedSegments,
            isConfirmEnable = updatedSegments.any { it.isChecked }
        )
    }
}
