/*
 * Two helpers: one builds a flexbox layout manager that wraps and centres its items, and the other
 * sends a fragment's back presses to a lambda.
 */
package com.velrerel.utility.extensions

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexboxLayoutManager

fun Context.createFlexboxLayoutManager(): FlexboxLayoutManager {
    return FlexboxLayoutManager(this).apply {
        // Row direction, wrapping, items centred on both axes.
        flexDirection = 0
        flexWrap = 1
        justifyContent = 2
        alignItems = 2
    }
}

fun Fragment.registerBackPressCallback(callback: () -> Unit) {
    // The fragment is the lifecycle owner, so the callback acts only while the fragment is started
    // and is removed when it is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(
        this,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                callback.invoke()
            }
        }
    )
}
