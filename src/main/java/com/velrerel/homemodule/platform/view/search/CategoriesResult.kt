/*
 * Holds the category search results produced by the search screen's view model.
 */
package com.velrerel.homemodule.platform.view.search

internal class CategoriesResult(val result: List<Any>) : SearchUtils()
