/*
 * Declares an empty sealed root, so a when over its subtypes can be exhaustive.
 */
package com.velrerel.homemodule.platform.view.search

sealed class SearchState
