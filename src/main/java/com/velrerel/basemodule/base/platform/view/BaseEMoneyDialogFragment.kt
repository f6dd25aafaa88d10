package com.velrerel.basemodule.base.platform.view

import androidx.databinding.ViewDataBinding

/**
 * A dialog of the e-money flow: a BaseDialogFragment that the dialogs write with their binding
 * first and their view model second.
 */
abstract class BaseEMoneyDialogFragment<V : ViewDataBinding, P : BaseViewModel> : BaseDialogFragment<P, V>() {

    /** The hosting activity as the e-money screens call it; null when it is not one. */
    fun getEMoneyListener(): EMoneyListener? = getActivity() as? EMoneyListener
}
