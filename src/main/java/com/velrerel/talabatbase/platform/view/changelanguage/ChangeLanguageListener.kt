/*
 * Receives the language the user confirmed; the parameter type allows null.
 */
package com.velrerel.talabatbase.platform.view.changelanguage

import model.Language

interface ChangeLanguageListener {

    fun onLanguageChanged(language: Language?)

}
