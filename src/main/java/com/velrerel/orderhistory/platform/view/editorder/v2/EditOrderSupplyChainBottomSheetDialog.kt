/*
 * Bottom sheet that lists the supply chains passed in its arguments under a title message. Tapping
 * the close button or the icon calls backToCartListener and then dismisses the sheet. onCreateView
 * must inflate the binding before onViewCreated runs setupContent, which reads the arguments and
 * fills the list through EditOrderBelowTicketSizeAdapter.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutEditOrderSupplyChainDialogBinding
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import resources.LayoutRes

class EditOrderSupplyChainBottomSheetDialog(
    private val listener: (ArrayList<SupplyChain>) -> Unit,
    private val backToCartListener: () -> Unit
) : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutEditOrderSupplyChainDialogBinding
    private var adapter: EditOrderBelowTicketSizeAdapter? = null
    private var supplyChains: List<SupplyChain> = emptyList()
    private var errorMessage: String? = null

    /**
     * This no-argument constructor supplies no-op callbacks, so an instance built this way, as the
     * framework does when it recreates a fragment, only dismisses when tapped.
     */
    constructor() : this({}, {})

    companion object

    private fun setupContent() {
        // With null arguments nothing is bound. When arguments exist, "supplyChains" must hold a
        // list or the !! throws.
        arguments?.let {
            supplyChains = requireArguments().getParcelableArrayList("supplyChains")!!
            errorMessage = requireArguments().getString("error_message")

            binding.supplyChainList.layoutManager = LinearLayoutManager(requireContext())
            val currency = AppPreferences(requireContext()).getCurrency()
            adapter = EditOrderBelowTicketSizeAdapter(currency)
            binding.supplyChainList.adapter = adapter
            adapter?.setList(supplyChains)
            // Uses the edit-order supply-chain string resource when no "error_message" was passed.
            binding.titleText.text = errorMessage ?: this.getString(ResourceIdTable.edit_order_supply_chain_message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.layout_edit_order_supply_chain_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupContent()

        binding.closeButton.setOnClickListener {
            backToCartListener.invoke()
            dismiss()
        }

        binding.iconImage.setOnClickListener {
            backToCartListener.invoke()
            dismiss()
        }
    }

}
