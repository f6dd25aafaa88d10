/*
 * Declares a contract for fetching sections, delivered untyped to a callback.
 */
package com.velrerel.homemodule.core.domain.home.sections

interface HomeSectionsUseCase {
    fun getSections(callback: (Any?) -> Unit)
}
