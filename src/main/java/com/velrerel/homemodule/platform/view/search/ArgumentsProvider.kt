/*
 * Supplies a fragment's arguments Bundle on demand, failing fast when none were set.
 */
package com.velrerel.homemodule.platform.view.search

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
