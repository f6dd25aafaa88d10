package com.velrerel.helpmodule.platform.view.suggestions

/**
 * Implemented by HelpFragment. Each method opens one help section.
 */
interface SuggestionsFragmentClickHandler {
    /**
     * Order problem click handler
     */
    fun onOrderProblemClicked()

    /**
     * Account problem click handler
     */
    fun onAccountProblemClicked()

    /**
     * Suggestion click handler
     */
    fun onSuggestionClicked()

    /**
     * Tutorials click handler
     */
    fun onVelrerelTutorialsClicked()
}
