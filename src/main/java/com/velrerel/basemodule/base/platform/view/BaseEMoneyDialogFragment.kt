package com.velrerel.basemodule.base.platform.view

import androidx.databinding.ViewDataBinding

/**
 * A dialog of the e-money flow: a BaseDialogFragment whose view model and binding each screen
 * reads as its own type.
 */
abstract class BaseEMoneyDialogFragment : BaseDialogFragment<BaseViewModel, ViewDataBinding>()
