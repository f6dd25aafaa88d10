/*
 * Shows a bottom sheet where the user picks seller segments and posts the checked ones as a
 * fragment result. onCreate copies the segment arrays and the entity type from the navigation
 * arguments. onViewCreated then creates the view model, seeds it with those lists, and only after
 * that starts the Compose content that reads mViewModel.state. A tap on a segment goes to the view
 * model's toggleSegment. Confirm takes the checked items from the view model state, logs them,
 * posts them and dismisses the sheet.
 */
package com.velrerel.marketplace.platform.view.sellerlist.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.res.DimenIds
import app.seller.ui2.SellerSegmentList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.marketplace.databinding.FragmentSellerSegmentBottomSheetBinding
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import com.velrerel.marketplace.platform.view.sellerlist.viewmodel.SellerSegmentViewModel

class SellerSegmentBottomSheetFragment : BaseBottomSheetDialog() {

    private val navArgs by navArgs<SellerSegmentBottomSheetFragmentArgs>()

    private lateinit var mViewModel: SellerSegmentViewModel
    private lateinit var binding: FragmentSellerSegmentBottomSheetBinding

    private var sellerSegments: List<SellerSegmentUiModel> = emptyList()
    private var selectedSegments: List<SellerSegmentUiModel> = emptyList()
    private lateinit var sellerEntityType: SellersListEntityType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottomSheetDialogTheme)

        // Null argument arrays become empty lists, so the view model always receives non-null
        // lists.
        sellerSegments = navArgs.sellerSegments?.toList() ?: emptyList()
        selectedSegments = navArgs.selectedSellerSegments?.toList() ?: emptyList()
        sellerEntityType = navArgs.sellerEntityType
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            configureDialog(dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSellerSegmentBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mViewModel is lateinit, so initViewModel must run before the two calls that read it.
        initViewModel()
        applySelectedSegmentsState()
        setupCompose()
    }

    private fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned after a configuration change while the fragment lives.
        mViewModel = ViewModelProvider(this).get(SellerSegmentViewModel::class.java)
    }

    private fun applySelectedSegmentsState() {
        mViewModel.applySelectedSegments(
            sellerSegments = sellerSegments,
            selectedSellerSegments = selectedSegments
        )
    }

    private fun configureDialog(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        // Expands the sheet when the dialog is shown, so it opens fully instead of at its
        // collapsed height.
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialogInterface)
        }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // The as? cast gives null for any other dialog type, and then the behavior is left
        // unchanged.
        val bottomSheetDialog = dialogInterface as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior

        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    //region Compose
    private fun setupCompose() {
        // Disposes the composition when the fragment's view lifecycle is destroyed, which ties it
        // to the view's lifetime instead of the fragment's.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            SellerSegmentList(
                sellerSegmentState = mViewModel.state,
                onConfirmClick = ::onConfirmClick,
                onCancelClick = ::onCloseClick,
                onSellerSegmentClick = ::onSellerSegmentClick,
            )
        }
    }
    //endregion

    private fun onCloseClick() {
        dismiss()
    }

    private fun onSellerSegmentClick(item: SellerSegmentUiModel) {
        mViewModel.toggleSegment(item)
    }

    private fun onConfirmClick() {
        // Reads the checked items from the view model state at the moment of the tap, not from
        // selectedSegments, so toggles made in the sheet are included.
        val currentSegments = mViewModel.state.sellerSegments.filter { it.isChecked }
        logConfirmSegmentFilter(currentSegments)

        val checkedSegmentsBundle = Bundle().apply {
            this.putParcelableArrayList(
                "SELECTED_SELLER_SEGMENTS",
                ArrayList(currentSegments),
            )
        }
        // Any listener registered for this key receives the list under "SELECTED_SELLER_SEGMENTS".
        // The result is set before dismiss closes the sheet.
        setFragmentResult("FILTER_BY_SEGMENTS", checkedSegmentsBundle)

        dismiss()
    }

    //region Logs
    private fun logConfirmSegmentFilter(selectedSegments: List<SellerSegmentUiModel>) {
        // Names and ids are sent as comma-joined strings. For example, segments A (id 3) and B (id
        // 7) give "A,B" and "3,7".
        logEvent(
            eventName = "Confirm_Segment_Filter",
            bundle = bundleOf(
                "filters_selected_names" to selectedSegments.joinToString(",") { it.name },
                "filters_selected_ids" to selectedSegments.map { it.id }.joinToString(",")
            )
        )
    }
    //endregion
}
