/*
 * Repository contract, extending BaseRepository, that suspends until the FAQ list arrives and
 * reuses TutorialItem as the entry type.
 */
package com.velrerel.helpmodule.core.data.repo.faqs

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

interface FaqsRepository :BaseRepository{
    suspend fun getFaqs(): ApiResponse<List<TutorialItem>>
}
