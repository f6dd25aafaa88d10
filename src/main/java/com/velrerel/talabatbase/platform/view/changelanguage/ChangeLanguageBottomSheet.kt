/*
 * Shows a bottom sheet of languages taken from the fragment arguments, lets the user tap one, and
 * on confirm tells the listener only when the choice differs from the stored preference language.
 * onCreate reads the list, onCreateView inflates the layout, and onViewCreated sets the
 * expand-on-show hook and builds the adapter. A tap in LanguageAdapter calls selectLanguage, which
 * changes the Language objects in place and hands the same list back to the adapter to redraw. The
 * confirm button runs onSaveClicked, which always dismisses.
 */
package com.velrerel.talabatbase.platform.view.changelanguage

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
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.talabatbase.databinding.LayoutChangeLanguageDialogBinding
import resources.Layouts
import model.Language
import baseresources.Styles
import java.util.Locale

class ChangeLanguageBottomSheet : BaseBottomSheetDialog() {

    /**
     * If this was never set, confirming only dismisses the sheet.
     */
    private var listener: ChangeLanguageListener? = null
    private lateinit var binding: LayoutChangeLanguageDialogBinding
    private lateinit var adapter: LanguageAdapter

    /**
     * Null when the arguments are missing or lack the key, in which case setupViews shows an empty
     * list.
     */
    private var languages: ArrayList<Language>? = null
    /**
     * Stays null until a row is tapped.
     */
    private var selectedLanguage: Language? = null

    /**
     * Sets the listener notified when the user confirms a different language
     */
    fun setChangeLanguageListener(listener: ChangeLanguageListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(0, Styles.BottomSheetDialogStyle)
        languages = arguments?.let {
            // API 33 and above use the typed overload; older releases fall back to the untyped
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(
                    LANGUAGES_LIST,
                    Language::class.java
                )
            } else {
                it.getParcelableArrayList(LANGUAGES_LIST)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            Layouts.layout_change_language_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The expansion runs on show, once the dialog's bottom sheet container exists and can be
        // found.
        dialog?.setOnShowListener {
            expandBottomSheet(it)
        }
        setupViews()
    }

    /**
     * Opens the sheet fully expanded and lets a tap outside cancel it.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheetInternal: FrameLayout =
            dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<FrameLayout> =
            BottomSheetBehavior.from(bottomSheetInternal)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun setupViews() {
        // Passing selectLanguage as the click callback routes adapter taps back into this
        // fragment's state.
        adapter = LanguageAdapter(::selectLanguage)
        binding.languageList.adapter = adapter
        adapter.setItems(languages.orEmpty())

        binding.confirmButton.setOnClickListener(::onSaveClicked)
    }

    /**
     * Marks every entry whose code equals the tapped one and clears the rest, then resubmits the
     * same list so all rows rebind.
     */
    private fun selectLanguage(language: Language) {
        selectedLanguage = language
        languages?.let { list ->
            list.forEach {
                it.setSelected(language.getCode() == it.getCode())
            }
            adapter.setItems(list)
        }
    }

    /**
     * With no tap, selectedLanguage is null and the let block skips the callback, so the sheet
     * just closes.
     */
    private fun onSaveClicked(view: View?) {
        if (hasLanguageChanged()) {
            selectedLanguage?.let {
                listener?.onLanguageChanged(it)
            }
        }
        dismiss()
    }

    private fun hasLanguageChanged(): Boolean {
        // Example: a stored "en" and a selected code "EN" lowercase to equal values, so this
        // returns false and no callback fires.
        return getPreferences().getLanguage() != selectedLanguage?.getCode()?.lowercase(Locale.ROOT)
    }

    companion object {
        /**
         * Bundle key that onCreate reads the parcelable Language list from.
         */
        private const val LANGUAGES_LIST = "Languages_list"
    }
}
