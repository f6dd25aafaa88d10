/*
 * Defines the navigation action from the sections screen to categories. toCategories wraps the
 * section id, an optional name and an optional source in a private NavDirections, whose arguments
 * bundle is built anew on each read.
 */
package com.velrerel.marketplace.platform.view.sections

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.marketplace.R

class MarketPlaceSectionsFragmentDirections private constructor() {
  private data class ActionMarketPlaceSectionsFragmentToMarketPlaceCategoriesFragment(
    public val sectionId: Int,
    public val sectionName: String? = null,
    public val source: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_marketPlaceSectionsFragment_to_marketPlaceCategoriesFragment

    public override val arguments: Bundle
      get() {
        // All three keys are always written. A null name or source is stored as a null value under
        // its key, so the key is never absent.
        val result = Bundle()
        result.putInt("sectionId", this.sectionId)
        result.putString("sectionName", this.sectionName)
        result.putString("source", this.source)
        return result
      }
  }

  public companion object {
    public fun toCategories(
      sectionId: Int,
      sectionName: String? = null,
      source: String? = null
    ): NavDirections = ActionMarketPlaceSectionsFragmentToMarketPlaceCategoriesFragment(sectionId, sectionName, source)
  }
}
