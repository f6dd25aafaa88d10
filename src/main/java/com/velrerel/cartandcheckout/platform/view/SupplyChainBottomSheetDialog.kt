/*
 * Shows a non-cancelable bottom sheet listing the supply chain entries passed in its arguments,
 * together with an error message. It reports the user's choice through the two constructor
 * callbacks. Continue hands the list to `listener` and dismisses. Back-to-cart calls
 * `backToCartListener` and dismisses. Close only dismisses. The arguments read are
 * "supplyChainList", "errorMsg" and "showAllButtons"; when "showAllButtons" is false only the
 * back-to-cart button remains.
 */
package com.velrerel.cartandcheckout.platform.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.LayoutSupplyChainDialogBinding
import com.velrerel.cartandcheckout.platform.view.adapters.BelowTicketSizeAdapter
import app.prefs.AppPreferences
import app.prefs.currency
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import app.res.ColorRes2
import app.res.DrawableIds
import app.resources.LayoutIds
import app.util.setGone

class SupplyChainBottomSheetDialog(private val listener : (supplyChainList:ArrayList<SupplyChain>)->Unit, private val backToCartListener : ()->Unit) : BottomSheetDialogFragment() {

    private lateinit var binding : LayoutSupplyChainDialogBinding
    private var adapter : BelowTicketSizeAdapter? = null
    /**
     * Starts empty and is replaced in setupList, so Continue passes an empty list when the
     * fragment has no arguments.
     */
    private var supplyChainList = ArrayList<SupplyChain>()

    /**
     * No-argument constructor with do-nothing callbacks; a dialog built this way still dismisses
     * on every button but notifies no one.
     */
    constructor():this({}, {})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.layout_supply_chain_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks dismissal by back press or outside touch, so the sheet closes only through its
        // three buttons.
        isCancelable = false
        setupList()
        // Uses requireArguments, so unlike setupList it throws when no arguments were set.
        configureButtons()
        binding.primaryButton.setOnClickListener { onBackToCartClicked(it) }
        binding.closeIcon.setOnClickListener { onCloseClicked(it) }
        binding.continueBtn.setOnClickListener { onContinueClicked(it) }
    }

    private fun onBackToCartClicked(view : View){
        backToCartListener.invoke()
        dismiss()
    }

    private fun onCloseClicked(view: View){
        dismiss()
    }

    private fun onContinueClicked(view : View){
        // Hands over the same list instance that the adapter displays.
        listener.invoke(supplyChainList)
        dismiss()
    }

    private fun configureButtons() {
        // Without all buttons only the back-to-cart button stays, restyled as the single action
        if(!requireArguments().getBoolean("showAllButtons")) {
            binding.continueBtn.setGone()
            binding.primaryButton.background = ContextCompat.getDrawable(requireContext(), DrawableIds.single_button_background)
            binding.primaryButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.single_button_text))
        }
    }

    private fun setupList() {
        arguments?.let {
            // When arguments exist, the list key must be present, because the non-null assertion
            // throws otherwise.
            supplyChainList = it.getParcelableArrayList("supplyChainList")!!
            binding.itemList.layoutManager = LinearLayoutManager(requireContext())
            // The adapter receives the currency stored in app preferences.
            adapter = BelowTicketSizeAdapter(AppPreferences(requireContext()).currency)
            binding.itemList.adapter = adapter
            adapter?.setList(supplyChainList)
            binding.messageText.text = it.getString("errorMsg")
        }

    }

    companion object
}
