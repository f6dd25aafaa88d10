/*
 * Shows a countries list taken from the fragment's arguments in a bottom sheet, hands the tapped
 * country to a listener and then closes. onCreate reads the list under "countries_list".
 * onCreateView inflates the binding. onViewCreated fills the adapter and, once the dialog is
 * shown, opens the sheet fully. Call setListener before a tap for the choice to reach the host.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.authmodule.resources.LayoutIds
import app.res.DimenIds
import com.velrerel.authmodule.databinding.LayoutChangeCountryDialogBinding
import com.velrerel.authmodule.platform.view.landing.adapters.CountriesAdapter
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel

class ChangeCountryBottomSheetDialog : BottomSheetDialogFragment() {

    companion object

    private lateinit var binding: LayoutChangeCountryDialogBinding

    /**
     * Set only through setListener. When it is null, a tap still dismisses the sheet but reports
     * nothing.
     */
    private var listener: ChangeCountryListener? = null

    /**
     * Stays null when no arguments are given, and setupCountriesList then shows an empty list.
     */
    private var countries: ArrayList<CountryUiModel> ?= null

    private lateinit var adapter: CountriesAdapter

    fun setListener(listener: ChangeCountryListener){
        this.listener = listener
    }

    private fun setupCountriesList() {
        // Forwards the country, then dismisses only when the activity is present and not
        // finishing; a null activity gives null, not false, so the sheet stays.
        adapter = CountriesAdapter(false){ country ->
            listener?.onCountryChanged(country)
            if (activity?.isFinishing == false) dismiss()
        }
        binding.countryList.adapter = adapter
        adapter.setCountries(countries ?: emptyList())

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL,DimenIds.bottomSheetStyle)
        if (arguments!=null) {
            // From API 33 the typed getter is used, and older versions fall back to the untyped
            // overload.
            countries = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelableArrayList("countries_list", CountryUiModel::class.java)
            } else {
                requireArguments().getParcelableArrayList("countries_list")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.layout_change_country_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setOnShowListener { dialog ->
            expandBottomSheet(dialog)
        }

        setupCountriesList()
    }

}

private fun expandBottomSheet(di: DialogInterface) {
    val dialog = di as BottomSheetDialog
    val bottomSheet = dialog.findViewById<FrameLayout>(
        R.id.design_bottom_sheet
    )
    // The `!!` throws if the dialog has no view with the design_bottom_sheet id.
    val behavior = BottomSheetBehavior.from(bottomSheet!!)
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
    // Tapping outside the sheet cancels the dialog.
    dialog.setCanceledOnTouchOutside(true)
}
