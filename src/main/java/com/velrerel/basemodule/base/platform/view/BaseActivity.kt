/*
 * Provides a generic base for screens that own a BaseViewModel and a data-binding layout. onCreate
 * calls initViews first, so subclasses must assign viewModel there before the message observer
 * reads it; it then sets up the toolbar and back arrow from the BaseView hooks. Messages posted to
 * the view model appear as snackbars on rootView, and startWork runs on every resume.
 */
package com.velrerel.basemodule.base.platform.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import basemodule.R
import app.util.SnackbarUtil

abstract class BaseActivity<P : BaseViewModel, V : ViewDataBinding> : AppCompatActivity(), BaseView {

    lateinit var viewModel: P

    /**
     * Inflated only on first access; the cast to V is unchecked, so layoutResId must match the
     * binding class.
     */
    private val binding: V by lazy {
        DataBindingUtil.setContentView<ViewDataBinding>(this, layoutResId()) as V
    }

    /**
     * Layout view Id
     */
    abstract fun layoutResId(): Int

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    /**
     * Screen Toolbar it can be null
     */
    override fun screenToolbar(): Toolbar? {
        return null
    }

    override fun toolbarTitle(): String? {
        return ""
    }

    override fun toolbarTitleView(): AppCompatTextView? {
        return null
    }

    override fun startWork() {}

    /**
     * Initialization screen views
     */
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        if (hasToolbar()) {
            val toolbar = screenToolbar()
            setSupportActionBar(toolbar)
            val titleTextView = toolbarTitleView()
            titleTextView?.text = toolbarTitle()
        }
        if (isBackEnabled()) {
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        viewModel.messageLiveData().observe(this) { msg: String? ->
            showMessage(
                this,
                msg
            )
        }

        // Keeps the window from resizing or panning when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    private fun showMessage(
        activity: BaseActivity<*, *>,
        msg: String?
    ) {
        if (!msg.isNullOrEmpty()) {
            activity.showSnackbar(msg)
            // Resets the message to empty after it is shown, so a value re-delivered to a new
            // observer does not show the snackbar again.
            activity.viewModel.messageLiveData().value = ""
        }
    }

    abstract fun rootView(): View

    fun showSnackbar(message: String) {
        SnackbarUtil.makeColoredSnackbar(
            this,
            rootView(),
            message,
            R.color.white_,
            R.color.black_
        )
    }

    /**
     * Any menu item triggers back navigation, and the selection is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        startWork()
    }
}
