/*
 * Pins the view model type to BaseViewModel, so product dialogs choose only their binding type.
 */
package com.velrerel.talabatbase.platform.baseproduct

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment

abstract class BaseProductDialogFragment<V : ViewDataBinding> : BaseDialogFragment<BaseViewModel, V>() {


}
