/*
 * Declares a callback-based getLorleRia call scoped to a section id.
 */
package com.velrerel.homemodule.core.domain.homecategories.lorleria

import app.result2.CoroutinesHelpers

interface HomeCategoriesLorleRiaUseCase {

    fun getLorleRia(sectionId: Int, callback: (CoroutinesHelpers) -> Unit)
}
