package com.velrerel.talabatbase.platform.baseproduct

import com.velrerel.basemodule.base.platform.view.BaseDialogFragment

/**
 * Shared base for product dialogs; it adds nothing to BaseDialogFragment.
 */
abstract class BaseProductDialogFragment : BaseDialogFragment() {


}
