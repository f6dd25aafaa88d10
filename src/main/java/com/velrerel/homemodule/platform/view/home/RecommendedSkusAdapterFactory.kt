/*
 * An object that returns a new HomeRecommendedSkusAdapter on every call, so each caller gets its
 * own instance.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.homemodule.platform.view.home.sections.recommendedskus.HomeRecommendedSkusAdapter

private object RecommendedSkusAdapterFactory : Function0<HomeRecommendedSkusAdapter> {
    override fun invoke(): HomeRecommendedSkusAdapter = HomeRecommendedSkusAdapter()
}
