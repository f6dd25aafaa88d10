/*
 * Models the load requests for a section as a sealed set, so a when over SectionIntent can cover
 * every case; each variant carries only the ids its load needs.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

sealed class SectionIntent {
    data class LoadSectionDetailsAPI(val sectionId: Int) : SectionIntent()
    data class LoadCategoryProducts(val sectionId: Int, val categoryId: Int) : SectionIntent()
    data class LoadSectionProducts(val sectionId: Int) : SectionIntent()
    data class LoadBrandProducts(
        val sectionId: Int,
        val categoryId: Int,
        val brandId: Int,
        val isDynamicBrand: Boolean
    ) : SectionIntent()
}
