/*
 * Displays a QR code built from a PIN passed as a navigation argument, then waits for the server
 * to report whether that code was linked or expired. initView asks the view model for a code. Each
 * response event draws the bitmap, restarts a countdown from the response's timeout and starts a
 * loop that polls the status every 3 seconds while the view model's polling flag is set. A status
 * event clears that flag: an expired status shows the remaining trials and a regenerate option,
 * and a linked status opens an exit-or-stay dialog.
 */
package com.velrerel.emoneymodule.platform.view.devices.generateqr

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.barcode.MatrixBitmapEncoder
import app.settings3.StatusTextResolver
import app.res.ViewIds
import app.util.dpToPx
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentGenerateQrBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

@Instrumented
class GenerateQRFragment : BaseEMoneyFragment<GenerateQRViewModel, FragmentGenerateQrBinding>() {

	companion object

	/**
	 * At most one timer exists: startTimer cancels the previous one, onFinish clears the field,
	 * and onDestroyView cancels it so onTick never writes into a destroyed binding.
	 */
	private var countDownTimer: CountDownTimer? = null
	/**
	 * Kept so the next QR response can cancel the running loop before it starts a new one.
	 */
	private var pollingJob: Job? = null
	private val navArgs by navArgs<GenerateQRFragmentArgs>()

	override fun getLayoutId(): Int {
		return R.layout.fragment_generate_qr
	}

	override fun initViewModel() {
		viewModel = ViewModelProvider(
			this,
			GenerateQRViewModelFactory(requireContext()),
		)[GenerateQRViewModel::class.java]
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
	}

	override fun onDestroyView() {
		countDownTimer?.cancel()
		super.onDestroyView()
	}

	private fun initView() {
		setupToolbar(getString(R.string.side_hamburger_generate_qr), binding.toolbar)
		logEvent("QR_code_page")
		// requestQrCode also sets the view model's polling flag, which the loop started on the
		// response then reads.
		viewModel.requestQrCode(navArgs.pinCode)
		bindTexts()
		observeViewModel()
		bindClickListeners()
	}

	override fun handleBackNavigation() {
		logEvent("Cancel_QR_code")
		super.handleBackNavigation()
	}

	private fun bindTexts() {
		binding.contactSupportText.text =
			context?.let { StatusTextResolver.getSupportPhoneNumber(it, appPreferences) }
		binding.warningPin.apply {
			messageText.text = getString(R.string.warning_pin_message)
			titleText.text = getString(R.string.warning_pin_title)
		}
	}

	private fun showScanQrGroup() {
		binding.groupScanQr.setVisible()
		binding.groupRegenerateQr.setGone()
		binding.groupContactSupport.setGone()
	}

	private fun bindClickListeners() {
		binding.regenerateButton.setOnClickListener { onRegenerateClicked(it) }
		binding.contactSupportText.setOnClickListener { onContactSupportClicked(it) }
	}

	private fun onRegenerateClicked(view: View) {
		logEvent("retry_QR_code")
		viewModel.requestQrCode(navArgs.pinCode)
	}

	private fun onContactSupportClicked(view: View) {
		logEvent("call_support_qr_regeneration")
		dialNumber(context?.let { StatusTextResolver.getSupportPhoneNumber(it, appPreferences) })
	}


	private fun observeViewModel() {
		viewModel.loading.observe(viewLifecycleOwner) {
			if (it) {
				showLoading()
			} else {
				hideLoading()
			}
		}

		// Every response, including one after regenerating, restarts the whole cycle. The image is
		// only redrawn when qrValue is non-null, but the timer restarts either way.
		viewModel.getQrResponseEvent().observe(viewLifecycleOwner) {
			with(viewModel) {
				setPolling(true)
				it.qrValue?.let { qrValue ->
					showQrCode(qrValue)
					binding.warningPin.root.setVisible()
				}
				startTimer(it.timeoutInSeconds)
				// Poll the QR status every 3 seconds while polling is active
				pollingJob?.cancel()
				// The loop runs in the view lifecycle scope and checks isPolling before each poll.
				// After setPolling(false) it makes no further poll and exits once its current
				// delay ends.
				pollingJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
					while (isPolling()) {
						pollQrStatus()
						delay(3000)
					}
				}
			}
		}

		// Both checks run on each status. A missing remainingTrials counts as 0, which disables
		// regeneration.
		viewModel.getPollingStatusEvent().observe(viewLifecycleOwner) {
			if (it.isExpired()) {
				viewModel.setPolling(false)
				showRemainingTrials(it.remainingTrials ?: 0)
			}
			if (it.isLinked()) {
				viewModel.setPolling(false)
				showExitDialog()
			}
		}
	}

	private fun showExitDialog() {
		MaterialDialog(requireContext()).apply {
			cornerRadius(8f)
			customView(R.layout.dialog_device_linked, noVerticalPadding = true)
			// Not cancelable, so the user must pick exit or stay to leave the dialog.
			cancelable(false)
			findViewById<View>(R.id.exitButton)
				.setOnClickListener { onExitClicked(dialog = this@apply) }
			findViewById<View>(R.id.stayButton)
				.setOnClickListener { onStayClicked(dialog = this@apply) }
			show()
		}
	}

	private fun onExitClicked(dialog: MaterialDialog) {
		dialog.dismiss()
		// Pops back to the e-money host but keeps it on the stack.
		findNavController().popBackStack(ViewIds.rootDestination, false)
	}

	/**
	 * Stay only moves up one destination from this screen, unlike exit, which pops back to the
	 * root destination.
	 */
	private fun onStayClicked(dialog: MaterialDialog) {
		dialog.dismiss()
		findNavController().navigateUp()
	}

	private fun showQrCode(qrData: String) {
		// The dimension is truncated to whole pixels, so 200.6px gives a 200x200 bitmap.
		val size = resources.getDimension(R.dimen.qrSize).toInt()
		try {
			val barcodeEncoder: BarcodeEncoder = MatrixBitmapEncoder(-16777216, 0)
			// A ZXing margin of 0 removes the quiet zone, so the code fills the whole bitmap.
			val matrixParams = mapOf(EncodeHintType.MARGIN to 0)
			val bitmap = barcodeEncoder.encodeBitmap(
				qrData,
				BarcodeFormat.QR_CODE, size, size, matrixParams
			)
			binding.qrImage.setImageBitmap(bitmap)
		} catch (e: Exception) {
			// On failure the image view keeps whatever it showed before; the error is only
			// recorded, not shown.
			FirebaseCrashlytics.getInstance().recordException(Throwable("Failed to generate QR Code", e))
		}
	}

	/**
	 * The clamp affects only the text: -1 shows 0 but still takes the disabling branch. The scan
	 * group is made invisible rather than gone, so it keeps its space in the layout. Nothing shown
	 * here re-enables the regenerate button.
	 */
	private fun showRemainingTrials(remainingCount: Int) {
		binding.trialsText.text = String.format(
			Locale.ENGLISH,
			getString(R.string.remaining_trials_format),
			max(remainingCount, 0),
		)
		binding.groupScanQr.setInvisible()
		binding.groupRegenerateQr.setVisible()
		if (remainingCount <= 0) {
			binding.warningPin.root.setGone()
			binding.groupContactSupport.setVisible()
			binding.regenerateButton.apply {
				setImageResource(R.drawable.ic_regenerate_qr_disabled)
				isEnabled = false
			}
		}
	}

	/**
	 * A null timeout only stops the old timer. It leaves the timer text and the visible groups as
	 * they were.
	 */
	private fun startTimer(timeoutInSeconds: Long?) {
		countDownTimer?.cancel()
		if (timeoutInSeconds == null) return
		val millis = TimeUnit.SECONDS.toMillis(timeoutInSeconds)
		countDownTimer = object : CountDownTimer(millis, 1000L) {
			override fun onTick(millisUntilFinished: Long) {
				// For example, 125000 ms gives min 2, and 125000 - 120000 = 5000 ms gives sec 5,
				// so the text reads "02:05".
				val min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
				val sec = TimeUnit.MILLISECONDS.toSeconds(
					millisUntilFinished - TimeUnit.MINUTES.toMillis(min)
				)
				binding.timerText.text = String.format(Locale.ENGLISH, "%02d:%02d", min, sec)
			}

			override fun onFinish() {
				// Clearing the field here means a later cancel has no finished timer to act on.
				countDownTimer = null
			}
		}
		showScanQrGroup()
		countDownTimer?.start()
	}
}
