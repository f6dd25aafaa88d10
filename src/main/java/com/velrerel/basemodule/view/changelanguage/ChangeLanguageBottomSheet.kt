/*
 * Shows a bottom-sheet list of languages passed in through the fragment arguments and lets the
 * user pick one. On confirm, it tells the listener only if the pick differs from the language code
 * stored in preferences. onCreate reads the list, onCreateView inflates the binding, and
 * onViewCreated wires the adapter, so setupViews relies on both earlier steps. Selection state
 * lives on the list items themselves. Each tap rewrites every item's selected flag and pushes the
 * same list back into the adapter.
 */
package com.velrerel.basemodule.view.changelanguage

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.res.LayoutIds
import app.res.StyleIds
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.basemodule.databinding.LayoutChangeLanguageDialogBinding
import countrylanguage.CountryLanguageUiModel
import java.util.Locale

class ChangeLanguageBottomSheet : BaseBottomSheetDialog() {
    private lateinit var binding: LayoutChangeLanguageDialogBinding
    private var languages: ArrayList<CountryLanguageUiModel>? = null
    private var listener : ChangeLanguageListener?=null
    private lateinit var adapter : LanguageAdapter
    private var selectedLanguage : CountryLanguageUiModel?=null

    /**
     * Compares the stored code with the lowercased selected code; for example, stored "en" and
     * selected "EN" count as unchanged. With nothing selected, selected is null, so a stored code
     * that isn't null counts as changed.
     */
    private fun hasLanguageChanged(): Boolean {
        val current = getPreferences().getLanguageCode()
        val selected = selectedLanguage?.code?.lowercase(Locale.ROOT)
        return current != selected
    }

    private fun configureBottomSheet(dialog : DialogInterface){
        // The casts throw unless the dialog is a BottomSheetDialog that contains the standard
        // design_bottom_sheet view.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Forces the expanded state so the whole list shows when the sheet opens.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.setCanceledOnTouchOutside(true)
    }

    private fun setupViews(){
        adapter = LanguageAdapter(::onLanguageSelected)
        binding.recyclerView.adapter = adapter
        // A missing argument list shows an empty sheet.
        adapter.setItems(languages ?: emptyList())
        binding.confirmButton.setOnClickListener(::onConfirmClicked)
    }

    private fun onLanguageSelected(language: CountryLanguageUiModel) {
        selectedLanguage = language
        languages?.let { list ->
            // Update the "selected" state in the list to show the checkmark
            list.map {
                it.selected = language.code == it.code
            }
            adapter.setItems(list) // Refresh the RecyclerView
        }
    }

    private fun onConfirmClicked(view: View) {
        // Confirm always dismisses; the listener fires only for a real change with a selection
        // made.
        if (hasLanguageChanged()) {
            // Notify the listener of the newly selected language
            selectedLanguage?.let { listener?.onLanguageChanged(it) }
        }
        dismiss()
    }

    fun setChangeLanguageListener(listener: ChangeLanguageListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialogTheme)
        // Both branches read the same "Languages_list" argument key, so the caller must put the
        // list there.
        languages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Use the type-safe getParcelableArrayList introduced in API 33
            arguments?.getParcelableArrayList("Languages_list",CountryLanguageUiModel::class.java)
        } else {
            // Fallback for older versions
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList<CountryLanguageUiModel>("Languages_list")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.layout_change_language_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            // Expansion has to wait until the dialog is shown, when the sheet's container view
            // exists.
            it.setOnShowListener(::configureBottomSheet)
        }
        setupViews()
    }

    companion object
}
