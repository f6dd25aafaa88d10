/*
 * Returns the fragment's argument bundle on each call, and throws IllegalStateException if the
 * fragment has no arguments.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
