// Stand-in for androidx.lifecycle:lifecycle-extensions: the old ViewModelProviders.of(...) entry points.
package androidx.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object ViewModelProviders {
    @JvmStatic
    fun of(fragment: Fragment): ViewModelProvider = ViewModelProvider(fragment)

    @JvmStatic
    fun of(fragment: Fragment, factory: ViewModelProvider.Factory?): ViewModelProvider =
        if (factory == null) ViewModelProvider(fragment) else ViewModelProvider(fragment, factory)

    @JvmStatic
    fun of(activity: FragmentActivity): ViewModelProvider = ViewModelProvider(activity)

    @JvmStatic
    fun of(activity: FragmentActivity, factory: ViewModelProvider.Factory?): ViewModelProvider =
        if (factory == null) ViewModelProvider(activity) else ViewModelProvider(activity, factory)
}
