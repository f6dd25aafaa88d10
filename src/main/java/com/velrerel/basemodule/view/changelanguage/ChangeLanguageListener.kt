/*
 * Receives the language the user confirmed in the bottom sheet.
 */
package com.velrerel.basemodule.view.changelanguage

import countrylanguage.CountryLanguageUiModel

interface ChangeLanguageListener {
    fun onLanguageChanged(language : CountryLanguageUiModel)
}
