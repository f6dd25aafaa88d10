// Stand-in for com.google.android.material (Google-only AAR): BottomSheetDialog, a dialog whose content sits in a
// bottom sheet (id design_bottom_sheet) with a BottomSheetBehavior; hiding the sheet cancels the dialog.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R

open class BottomSheetDialog @JvmOverloads constructor(context: Context, theme: Int = 0) : Dialog(context, theme) {
    private val container = CoordinatorLayout(context)
    private val bottomSheet = FrameLayout(context).apply { id = R.id.design_bottom_sheet }
    private val sheetBehavior = BottomSheetBehavior<FrameLayout>()
    private var cancelableFlag = true

    var dismissWithAnimation: Boolean = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.behavior = sheetBehavior
        container.addView(bottomSheet, params)
        sheetBehavior.sheet = bottomSheet
        sheetBehavior.isHideable = true
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) cancel()
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        container.setOnClickListener { if (cancelableFlag && isShowing) cancel() }
        bottomSheet.isClickable = true
        super.setContentView(container)
    }

    val behavior: BottomSheetBehavior<FrameLayout> get() = sheetBehavior

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()
        if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, bottomSheet, false))
    }

    override fun setContentView(view: View) {
        bottomSheet.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        bottomSheet.addView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        bottomSheet.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        bottomSheet.addView(view, params)
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelableFlag = flag
        sheetBehavior.isHideable = flag
    }
}
