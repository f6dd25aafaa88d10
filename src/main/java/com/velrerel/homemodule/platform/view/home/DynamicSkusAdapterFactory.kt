/*
 * An object that returns a new HomeDynamicRecommendedSkusAdapter on every call, so callers never
 * share one instance.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.homemodule.platform.view.home.sections.recommendedskus.HomeDynamicRecommendedSkusAdapter

private object DynamicSkusAdapterFactory : Function0<HomeDynamicRecommendedSkusAdapter> {
    override fun invoke(): HomeDynamicRecommendedSkusAdapter = HomeDynamicRecommendedSkusAdapter()
}
