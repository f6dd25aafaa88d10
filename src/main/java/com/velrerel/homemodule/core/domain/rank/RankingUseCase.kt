/*
 * Declares a contract that computes an Int? rank for one Section or one Brand, measured against an
 * optional list of the same kind.
 */
package com.velrerel.homemodule.core.domain.rank

import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.talabatbase.core.models.Section

interface RankingUseCase {
   fun calculateSectionRank(sectionList: ArrayList<Section>?, section: Section): Int?
   fun calculateBrandRank(brands: ArrayList<Brand>?, brand: Brand): Int?
}
