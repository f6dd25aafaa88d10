/*
 * Supplies a fragment's arguments Bundle as a no-argument function, reading it afresh at each
 * invoke and throwing IllegalStateException when the fragment has none.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentArgumentsProvider(private val fragment: Fragment) : Lambda<Bundle>(0), Function0<Bundle> {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment ${fragment.toString()} has null arguments")
    }
}
