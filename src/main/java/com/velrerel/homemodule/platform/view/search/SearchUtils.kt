package com.velrerel.homemodule.platform.view.search

/** The search flows' states as their results name them: CategoriesResult, ErrorResult, DefaultSearchState. */
internal typealias SearchUtils = SearchState

/** What a search flow emits when it fails outside a result: no results and no error to show. */
internal object DefaultSearchState : SearchState()
