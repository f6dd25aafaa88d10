package com.velrerel.basemodule.base.platform.view

/** The view model of a screen that has no state of its own beyond BaseViewModel's. */
class EmptyViewModel : BaseViewModel()
