/*
 * Shows the date filter as a bottom sheet whose body is a nested navigation host. The dialog is
 * set up when it is created, and the binding exists only between onCreateView and onDestroyView.
 * onViewCreated hands the sheet's own arguments to the start of dateFilterGraph, then listens on
 * the child fragment manager for a close request that dismisses the sheet.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.emoneymodule.databinding.FragmentDateFilterContainerBinding
import resources.NavGraphs
import theme.Styles

class DateFilterBottomSheet : BaseBottomSheetDialog() {

    private var _binding: FragmentDateFilterContainerBinding? = null
    private val binding get() = _binding!!

    companion object {}

    override fun getTheme(): Int {
        return Styles.bottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setupDialog(this)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDateFilterContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHostFragment = binding.containerView.getFragment<NavHostFragment>()
        // The sheet's arguments become the start destination's arguments, so whatever was put into
        // this fragment's bundle reaches the first screen of the graph.
        navHostFragment.navController.setGraph(
            NavGraphs.dateFilterGraph,
            this.arguments
        )
        registerCloseListener()
    }

    private fun setupDialog(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnShowListener(::expandSheet)
    }

    // Opens the sheet expanded once the dialog is shown
    private fun expandSheet(dialogInterface: DialogInterface?){
        val bottomSheet = dialogInterface as? BottomSheetDialog
        bottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Because the sheet is neither hideable nor draggable, it cannot be swiped away; it closes
        // through a tap outside or the close result.
        bottomSheet?.behavior?.isHideable = false
        bottomSheet?.behavior?.isDraggable = false
    }

    private fun registerCloseListener(){
        // The listener is tied to this sheet's lifecycle: results arrive only while it is started,
        // and the listener is removed when the sheet is destroyed.
        childFragmentManager.setFragmentResultListener(
            "close_date_filter_key",
            this
        ) { key, bundle ->
            onCloseRequested(this, key, bundle)
        }
    }

    private fun onCloseRequested(
        sheet:DateFilterBottomSheet,
        key:String,
        bundle:Bundle
    ){
        // key and bundle are ignored; any result on the close key dismisses the sheet passed in.
        sheet.dismiss()
    }
}
