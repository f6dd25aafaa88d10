/*
 * Forwards a Section and its index to the fragment's onSectionClicked as a two-argument callback.
 */
package com.velrerel.homemodule.platform.view.home

import com.velrerel.talabatbase.core.models.Section

internal class SectionClickAction(private val fragment: NewHomeFragment) : Function2<Section, Int, Unit> {
    override fun invoke(section: Section, index: Int) {
        fragment.onSectionClicked(section, index)
    }
}
