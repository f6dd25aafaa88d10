/*
 * Shows a screen where the user scrolls a wheel date picker and confirms one date, which is sent
 * back to the previous screen as a fragment result. onViewCreated puts Compose content into the
 * binding's composeView, and CalendarContent stacks a header, title, picker section and button.
 * Each wheel snap updates selectedDate. confirmSelection later checks that date against
 * args.fromDate, then puts it with args.dateType into the "date_update" result before popping the
 * back stack. Analytics events are logged on open, back, snap and confirm, each tagged with
 * args.source.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.composeui.ComposableSingletons
import app.composeui.DateTypes
import app.ids.LayoutIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontIds
import app.res.LabelIds
import com.velrerel.utility.pxToDp
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.FragmentCalendarPickerBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import java.time.LocalDate
import kotlinx.coroutines.delay
import pickerstyle.PickerDefaults
import datepicker.WheelDatePicker as DateWheelPicker

/**
 * Fragment whose UI is drawn entirely in Compose inside a data-binding layout; the only mutable
 * state is selectedDate, since the bound view model is an EmptyViewModel.
 */
@Instrumented
class CalendarPickerFragment: BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Navigation arguments supplying source, fromDate, minDate, dateType and pickMode; the date
     * strings are handed to LocalDate.parse, so they must be ISO yyyy-MM-dd or parsing throws
     * DateTimeParseException.
     */
    private val args by navArgs<CalendarPickerFragmentArgs>()

    // Date the wheel last snapped to; null until the first snap
    private var selectedDate: LocalDate? = null

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentCalendarPicker
    }

    override fun initViewModel() {
        bindViewModel(EmptyViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getBinding() as FragmentCalendarPickerBinding).composeView.setContent {
            MaterialTheme {
                CalendarContent()
            }
        }
        // Runs on every onViewCreated, so the open event is logged again each time the view is
        // recreated.
        logAnalyticsEvent(
            "open_calendar",
            bundleOf("source" to args.source)
        )
    }

    /**
     * Also reached from the header back icon, so both paths log the back event before the base
     * class navigates.
     */
    override fun onBackPressed() {
        logBackPressed()
        super.onBackPressed()
    }

    /**
     * Runs only from onConfirmClicked, after its delay.
     */
    private fun confirmSelection() {
        logConfirm()
        val limitDate = args.fromDate
        // selectedDate stays null until the wheel first snaps, and LocalDate.compareTo throws on a
        // null argument, so the limit is only compared once a date has been selected. A
        // limitDate equal to the selected date passes; only a strictly later limit shows the
        // error.
        if (limitDate != null && selectedDate != null && LocalDate.parse(limitDate) > selectedDate) {
            // On error, no result is set and the screen stays open, so the user can pick again.
            showError(getString(StringIds.dateBeforeLimitError))
            return
        }
        // If the wheel never snapped, the "date" entry is null.
        val result = bundleOf("date" to selectedDate, "type" to args.dateType)
        // The key "date_update" must match the listener registered by the screen that receives the
        // date.
        setFragmentResult("date_update", result)
        findNavController().popBackStack()
    }

    @Composable
    private fun CalendarContent() {
        // Only the top corners are rounded; the bottom corners stay square.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(DimenRes.largeSpacing),
                        topEnd = dimensionResource(DimenRes.largeSpacing),
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .background(colorResource(ColorRes2.surfaceColor))
                .padding(dimensionResource(DimenRes.contentPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderRow()
            TitleText()
            DateSection()
            SubmitButton()
        }
    }

    @Composable
    private fun DateSection() {
        val widthPixels = resources.displayMetrics.widthPixels
        // Picker width is the display width converted by pxToDp minus an inset; e.g. 360dp minus a
        // 32dp inset gives 328dp, which places the dividers at about 109.3dp and 218.7dp.
        val screenWidth = pxToDp(widthPixels).dp - dimensionResource(DimenRes.pickerHorizontalInset)
        val pickerHeight = dimensionResource(DimenRes.pickerHeight)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(pickerHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // The Box stacks children from the top-left, so the two dividers are drawn over the
            // picker at x offsets of one-third and two-thirds of its width, splitting it into
            // three columns.
            DatePicker(screenWidth, pickerHeight)
            SectionDivider(screenWidth / 3f)
            SectionDivider(screenWidth * 2f / 3f)
        }

        Spacer(Modifier.height(dimensionResource(DimenRes.sectionSpacing)))
    }

    @Composable
    private fun HeaderRow() {
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.headerHorizontalPadding)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.backIcon),
                contentDescription = null,
                modifier = Modifier.clickable {
                    // Uses the same path as the system back action, so this click is logged too.
                    onBackPressed()
                }
            )

            Spacer(Modifier.width(dimensionResource(DimenRes.smallSpacing)))

            Text(
                text = stringResource(labelResId()),
                color = colorResource(ColorRes2.headerTextColor),
                fontSize = dimensionResource(DimenRes.headerTextSize).value.sp,
                fontFamily = FontFamily(
                    Font(FontIds.headerFont)
                )
            )
        }
    }

    private fun labelResId(): Int {
        // Any dateType that isDateTypes.isToDateType rejects gets the from-date header; titleResId
        // picks its title the same way.
        return if (DateTypes.isToDateType(args.dateType)) {
            StringIds.toDateHeader
        } else {
            StringIds.fromDateHeader
        }
    }

    @Composable
    private fun TitleText() {
        Spacer(Modifier.height(dimensionResource(DimenRes.sectionSpacing)))

        // A colon is appended to the localized title, e.g. a title "From" is shown as "From:".
        val name = stringResource(titleResId()) + ":"
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(ColorRes2.titleTextColor),
            fontFamily = FontFamily(
                Font(FontIds.titleFont)
            )
        )
    }

    private fun titleResId(): Int {
        return if (DateTypes.isToDateType(args.dateType)) {
            LabelIds.toDateTitle
        } else {
            LabelIds.fromDateTitle
        }
    }

    @Composable
    private fun DatePicker(
        width: Dp,
        height: Dp
    ) {
        val initialDate = args.minDate
        // Without args.minDate the lower bound is LocalDate.MIN and the year range starts at 2000.
        // With "2021-03-15", both minDate and the first year come from that date, giving years
        // 2021 to the current year.
        val initial = if (initialDate != null) LocalDate.parse(initialDate) else LocalDate.MIN
        val minYear = if (initialDate != null) initial.year else 2000

        DateWheelPicker(
            modifier = Modifier.fillMaxWidth(),
            minDate = initial,
            maxDate = LocalDate.now(),
            yearsRange = IntRange(minYear, LocalDate.now().year),
            size = DpSize(width, height),
            textStyle = TextStyle(
                fontFamily = FontFamily(
                    Font(FontIds.pickerFont)
                ),
                fontSize = dimensionResource(DimenRes.pickerTextSize).value.sp
            ),
            selectorProperties = PickerDefaults.selectorProperties(
                color = colorResource(ColorRes2.selectorColor),
                border = BorderStroke(
                    0.5.dp,
                    colorResource(ColorRes2.selectorBorderColor)
                )
            ),
            textColor = colorResource(ColorRes2.pickerTextColor)
        ) {
            // Logging must come before the assignment, because logDateSnapped compares against the
            // previous selectedDate; reversing the order would make every snap look like a repeat
            // and log nothing.
            logDateSnapped(it)
            selectedDate = it
        }
    }

    @Composable
    private fun SectionDivider(offset: Dp) {
        // Painted in the surface colour, so each divider appears as a gap across the full picker
        // height.
        Divider(
            modifier = Modifier
                .offset(x = offset)
                .fillMaxHeight()
                .width(dimensionResource(DimenRes.dividerWidth)),
            color = colorResource(ColorRes2.surfaceColor)
        )
    }

    @Composable
    private fun SubmitButton() {
        Button(
            onClick = {
                onConfirmClicked()
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(DimenRes.smallSpacing)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(ColorRes2.buttonColor)
            ),
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = dimensionResource(DimenRes.buttonVerticalPadding)
            ),
            content = ComposableSingletons.instance.getButtonTextLambda()
        )
        Spacer(Modifier.height(dimensionResource(DimenRes.largeSpacing)))
    }

    private fun onConfirmClicked() {
        // The block runs once the lifecycle is at least CREATED. It waits 100 ms before
        // confirmSelection reads selectedDate, so a snap delivered within that window is included.
        lifecycleScope.launchWhenCreated {
            delay(100)
            confirmSelection()
        }
    }

    private fun logBackPressed() {
        logAnalyticsEvent(
            "back_calendar", bundleOf(
                "pick_mode" to args.pickMode,
                "source" to args.source
            )
        )
    }

    private fun logConfirm() {
        // The checks run in order, so specific-day mode wins. Range mode with a from-date gives
        // "confirm_from_date". Every other case falls to "confirm_to_date", including modes that
        // are neither of the two.
        val event = when {
            DateTypes.isSpecificDayMode(args.pickMode) -> {
                "confirm_specific_date"
            }
            DateTypes.isDateRangeMode(args.pickMode) && DateTypes.isFromDateType(args.dateType) -> {
                "confirm_from_date"
            }
            else -> {
                "confirm_to_date"
            }
        }
        logAnalyticsEvent(
            event,
            bundleOf(
                "chosen_date" to selectedDate.toString(),
                "source" to args.source
            )
        )
    }

    private fun logDateSnapped(snappedDate: LocalDate) {
        // Repeated snaps to the same date are skipped. The first snap always differs from the
        // initial null, so it always passes this check.
        if (snappedDate != selectedDate) {
            // Only range mode logs snap events; specific-day mode returns without logging.
            if (!DateTypes.isDateRangeMode(args.pickMode)) return
            val event = if (DateTypes.isFromDateType(args.dateType)) {
                "from_date"
            } else {
                "to_date"
            }
            logAnalyticsEvent(
                event,
                bundleOf(
                    "chosen_date" to snappedDate.toString(),
                    "source" to args.source
                )
            )
        }
    }

    companion object
}
