/*
 * Hosts a screen where the user picks either a single day or a from/to range, depending on the
 * pickMode argument. Tapping a value field opens the calendar picker through
 * DateRangePickerDirections. The picked date comes back as a fragment result under
 * DATE_REQUEST_KEY and is stored in the view model's LiveData, which the observers then render.
 * Confirm validates the stored dates and publishes a FilterUiResultDataModel on the activity's
 * fragment manager under DATE_FILTER_RESULT_KEY.
 */
package com.velrerel.emoneymodule.platform.view.datefilter.rangepicker

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.composeui.DateTypes
import app.emoney.filter.FilterUiResultDataModel
import app.ids.LayoutIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ResourceIdTable
import com.velrerel.utility.dpToPx
import app.util.setVisible
import com.velrerel.basemodule.models.emoney.request.DateDuration
import com.velrerel.emoneymodule.databinding.FragmentRangePickerBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import java.time.LocalDate

class DateRangePickerFragment :
    BaseEMoneyFragment<DateRangePickerViewModel, FragmentRangePickerBinding>() {

    override fun getLayoutId(): Int = LayoutIds.fragment_range_picker

    /**
     * Read lazily from the fragment's arguments through DateRangePickerFragmentArgs.fromBundle, so
     * a missing or null required argument throws on first access.
     */
    val args by navArgs<DateRangePickerFragmentArgs>()

    override fun initViewModel() {
        // Scoped to this fragment, so the picked dates outlive the view being destroyed while the
        // calendar picker is on top.
        viewModel = ViewModelProvider(this)[DateRangePickerViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so it is set up once per fragment instance. The fragment result
        // API delivers a pending result once this fragment is back to at least STARTED.
        registerResultListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateLabels()
        // LiveData replays its latest value to each new viewLifecycleOwner, so dates chosen before
        // the view was recreated appear again here.
        observeDates()
        bindClickListeners()
    }

    private fun updateLabels() = with(binding) {
        // Only range mode makes the To label and field visible, while specific-day mode renames
        // the From label instead. Any other mode leaves the layout as inflated.
        if (DateTypes.isDateRangeMode(args.pickMode)) {
            tvTitle.setText(StringIds.select_date_range)
            tvToLabel.setVisible()
            tvToValue.setVisible()
        } else if (DateTypes.isSpecificDayMode(args.pickMode)) {
            tvTitle.setText(StringIds.select_day)
            tvFromLabel.setText(ResourceIdTable.date_label)
        }
    }

    private fun registerResultListener() {
        setFragmentResultListener(DATE_REQUEST_KEY) { key, bundle -> onDateUpdated(key, bundle) }
    }

    private fun bindClickListeners() = with(binding) {
        tvFromValue.setOnClickListener { onFromClicked(it) }
        tvToValue.setOnClickListener { onToClicked(it) }

        btnConfirm.setOnClickListener { onConfirmClicked() }
        ivBack.setOnClickListener { handleBackNavigation() }
        btnCancel.setOnClickListener { handleBackNavigation() }
    }

    private fun observeDates() {
        with(viewModel) {
            fromDateLiveData.observe(viewLifecycleOwner) { updateFromValue(fromDate = it) }
            toDateLiveData.observe(viewLifecycleOwner) { updateToValue(toDate = it) }
        }
    }

    private fun onDateUpdated(requestKey: String, bundle: Bundle) {
        // From API 33 (TIRAMISU) the typed getSerializable overload is used. Older versions use
        // the untyped call with a safe cast, which yields null if the value is missing or is not a
        // LocalDate.
        val date: LocalDate? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(DATE_ARG_KEY, LocalDate::class.java)
        } else bundle.getSerializable(DATE_ARG_KEY) as? LocalDate

        val type = bundle.getString(TYPE_ARG_KEY, "")

        // Only a "to" type updates the To date. Any other value, including the empty default used
        // when the key is absent, updates the From date.
        if (DateTypes.isToDateType(type)) {
            viewModel.toDateLiveData.value = date
        } else {
            viewModel.fromDateLiveData.value = date
        }
    }

    private fun updateFromValue(fromDate: LocalDate) = with(viewModel) {
        // Specific-day mode also shows the weekday name, and submitResult later reuses this text
        // as the item title.
        binding.tvFromValue.text = if (DateTypes.isSpecificDayMode(args.pickMode)) {
            viewModel.formatDateWithDay(fromDate)
        } else formatDate(fromDate)

        // Setting a fresh background replaces the drawable that showError may have stroked on the
        // To field.
        binding.tvToValue.setBackgroundResource(DrawableIds.bg_date_value)
    }

    private fun updateToValue(toDate: LocalDate) = with(viewModel) {
        binding.tvToValue.text = formatDate(toDate)
    }

    private fun showError(tvError: TextView, tvValue: TextView, @StringRes stringRes: Int) {
        // mutate() gives this view its own drawable state, so the error stroke does not spread to
        // other views sharing the same background resource. The stroke is applied only to a
        // GradientDrawable, but the error text is shown either way.
        val background = tvValue.background?.mutate()
        if (background is GradientDrawable) {
            background.setStroke(
                dpToPx(1),
                ContextCompat.getColor(requireContext(), ColorRes2.error_stroke)
            )
        }
        tvError.setVisible()
        tvError.setText(stringRes)
    }

    private fun showFromError(@StringRes stringRes: Int) = showError(
        tvError = binding.tvFromError,
        tvValue = binding.tvFromValue,
        stringRes
    )


    private fun showToError(@StringRes stringRes: Int) = showError(
        tvError = binding.tvToError,
        tvValue = binding.tvToValue,
        stringRes
    )


    /**
     * selectedFrom and selectedTo arrive as ISO-8601 text from LocalDate.toString (yyyy-MM-dd) and
     * are stored unchanged in the DateDuration.
     */
    private fun submitResult(
        selectedFrom: String,
        selectedTo: String
    ) {
        // The title comes from the displayed text rather than the LocalDate, so it follows
        // whichever format the observers rendered.
        val itemTitle = binding.tvFromValue.text.toString()

        val finalTitle = if (DateTypes.isSpecificDayMode(args.pickMode)) {
            itemTitle
        } else {
            getString(
                StringIds.date_range_format,
                binding.tvFromValue.text, binding.tvToValue.text
            )
        }

        // Pass the result back through the activity's fragment manager
        val result = FilterUiResultDataModel(
            filterType = args.filterItemDataModel.filterType,
            itemTitle = finalTitle,
            itemId = args.filterItemDataModel.itemId,
            dateDuration = DateDuration(
                from = selectedFrom,
                to = selectedTo
            )
        )

        // Only a listener registered on the activity's fragment manager under
        // DATE_FILTER_RESULT_KEY receives this result. If the fragment is detached, activity is
        // null and nothing is sent.
        activity?.supportFragmentManager?.setFragmentResult(
            DATE_FILTER_RESULT_KEY,
            bundleOf(
                DATE_FILTER_RESULT_ARG_KEY to result
            )
        )
    }

    private fun onConfirmClicked() {
        val fromDate = viewModel.fromDateLiveData.value
        val toDate = viewModel.toDateLiveData.value

        // Specific-day mode needs only the From date and sends it as both ends of the duration. If
        // pickMode matches neither mode, confirming does nothing.
        if (DateTypes.isSpecificDayMode(args.pickMode)) {
            if (fromDate != null) {
                submitResult(fromDate.toString(), fromDate.toString())
                return
            } else {
                showFromError(StringIds.error_select_day)
                return
            }
        } else if (DateTypes.isDateRangeMode(args.pickMode)) {
            // Checks for from, mandatory date
            if (fromDate == null) {
                // Each missing-date case logs an event tagged with the launch source before
                // showing its inline error. The From check runs first, so at most one error
                // appears per click.
                logAnalyticsEvent(
                    eventName = "empty_from_date", bundle = bundleOf(
                        SOURCE_ARG_KEY to args.source
                    )
                )
                showFromError(StringIds.error_select_from_date)
                return
            }

            // Checks if the to date is set
            if (toDate == null) {
                logAnalyticsEvent(
                    eventName = "empty_to_date", bundle = bundleOf(
                        SOURCE_ARG_KEY to args.source
                    )
                )
                showToError(StringIds.error_select_to_date)
                return
            }

            submitResult(fromDate.toString(), toDate.toString())
        }
    }

    // region Navigation --------------------------------------

    private fun onFromClicked(view: View) {
        // Unlike the To calendar, the From calendar receives no fromDate argument.
        navigateToCalendar(args.pickMode, FROM_DATE_TYPE, null)
    }

    private fun onToClicked(view: View) {
        val fromDate = viewModel.fromDateLiveData.value

        // The To date cannot be opened until a From date exists. The current From date is then
        // forwarded to the calendar picker as its fromDate argument.
        if (fromDate == null) {
            showFromError(StringIds.error_select_from_date)
            return
        }

        navigateToCalendar(args.pickMode, TO_DATE_TYPE, fromDate)
    }

    private fun navigateToCalendar(
        pickMode: String,
        dateType: String,
        fromDate: LocalDate?
    ) {
        // Dates travel as strings: fromDate is produced by LocalDate.toString. minDate is the
        // stored retailer activation date, or null when the preference data is unavailable.
        val action = DateRangePickerDirections.toCalendarPicker(
            pickMode = pickMode,
            dateType = dateType,
            source = args.source,
            fromDate = fromDate?.toString(),
            minDate = getPreferenceDataUseCase()?.emoneyRetailerActivationDate
        )

        findNavController().safeNavigate(
            action = action,
            navOptions = NavOptions.Builder()
                .build()
        )
    }

    // endregion ----------------------------------------------

    companion object {
        /**
         * DATE_REQUEST_KEY, DATE_ARG_KEY and TYPE_ARG_KEY, together with the "from" and "to"
         * values, are the keys and values the calendar picker must use to send a date back. The
         * two result keys are what a listener on the activity's fragment manager must use.
         */
        private const val DATE_REQUEST_KEY = "date_update"
        private const val DATE_ARG_KEY = "date"
        private const val TYPE_ARG_KEY = "type"
        private const val SOURCE_ARG_KEY = "source"
        private const val FROM_DATE_TYPE = "from"
        private const val TO_DATE_TYPE = "to"
        private const val DATE_FILTER_RESULT_KEY = "date_filter_result"
        private const val DATE_FILTER_RESULT_ARG_KEY = "filter_selected_DATE"
    }

}
