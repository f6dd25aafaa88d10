package com.velrerel.utility

import android.view.View
import androidx.databinding.ViewDataBinding

// The visibility helpers in call form, makeGone(view) beside view.makeGone(), for the screens that
// call them so.

fun makeGone(view: View) = view.makeGone()

fun makeGone(binding: ViewDataBinding) = binding.makeGone()

fun show(view: View) = view.show()

fun show(binding: ViewDataBinding) = binding.show()

/** Shows the view when the condition holds, else removes it from the layout. */
fun View.setVisibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
