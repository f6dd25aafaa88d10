package com.velrerel.basemodule.base.platform.view

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

/** What a screen tells BaseActivity about its toolbar, and the work it starts once shown. */
interface BaseView {
    fun hasToolbar(): Boolean
    fun isBackEnabled(): Boolean
    fun screenToolbar(): Toolbar?
    fun toolbarTitle(): String?
    fun toolbarTitleView(): AppCompatTextView?
    fun startWork()
}
