/*
 * Pairs a TopBarTypeEnum with a display label, an enabled flag and an optional onboarding message.
 * The icon getters read their resource ids from that enum entry.
 */
package com.velrerel.basemodule.composeui.topBar

import app.content.TextSource
import extensions.orFalse
import androidx.annotation.Keep

@Keep
data class TopBarType(
    val type: TopBarTypeEnum,
    val label: TextSource,
    val isEnabled: Boolean,
    val onboardingMessage: String? = null,
) {
    /**
     * When the Ramadan theme is on, the Ramadan icon for the selection state is used, and a null
     * Ramadan id falls back to the regular icon. Because every current enum entry has null Ramadan
     * ids, the result matches the non-themed result.
     */
    fun getIconRes(isSelected: Boolean, isRamadanThemeEnabled: Boolean = false): Int {
        return if(isRamadanThemeEnabled && isSelected){
            getRamadanIconResSelected() ?: type.iconResSelected
        } else if(isRamadanThemeEnabled && !isSelected){
            getRamadanIconResUnselected() ?: type.iconResUnSelected
        } else {
            if (isSelected) type.iconResSelected else type.iconResUnSelected
        }
    }

    val eventLabel: String
        get() = type.eventLabel

    fun getIconResSelected() = type.iconResSelected

    fun getIconResUnSelected() = type.iconResUnSelected

    fun getRamadanIconResSelected() = type.ramadanIconResSelected

    fun getRamadanIconResUnselected() = type.ramadanIconResUnselected

    val hasOnboardingMessage: Boolean
        get() = onboardingMessage?.isNotEmpty().orFalse()
}
