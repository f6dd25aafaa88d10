package app.util

import androidx.databinding.ViewDataBinding

// An included layout's binding shown or hidden as its root view is (the search screen's panels).
fun ViewDataBinding.visible() = root.visible()

fun ViewDataBinding.gone() = root.gone()
