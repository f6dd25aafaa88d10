/*
 * Defines a view model that adds nothing to BaseViewModel.
 */
package com.velrerel.talabatbase.platform.dummy

import com.velrerel.basemodule.base.platform.view.BaseViewModel

class DummyViewModel : BaseViewModel()
