package com.velrerel.basemodule.base.platform.view

/** The click handler a screen's layout binds, with the back button every such screen has. */
interface BaseFragmentHandler {
    fun onClickBack()
}
