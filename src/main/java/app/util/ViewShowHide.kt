package app.util

import android.view.View

// setGone/setVisible taking the view, for callers that are views themselves (where the extension
// would act on the caller).

/** The view given is hidden, taking no space. */
fun setGone(view: View) = view.setGone()

/** The view given is shown. */
fun setVisible(view: View) = view.setVisible()

/** The binding given has its root hidden, taking no space. */
fun setBindingGone(binding: androidx.databinding.ViewDataBinding) = binding.setBindingGone()

/** The binding given has its root shown. */
fun setBindingVisible(binding: androidx.databinding.ViewDataBinding) = binding.setBindingVisible()
