/*
 * Returns a fragment's argument Bundle when called as a no-argument function, and throws
 * IllegalStateException when the fragment has no arguments.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.balancedetails

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
