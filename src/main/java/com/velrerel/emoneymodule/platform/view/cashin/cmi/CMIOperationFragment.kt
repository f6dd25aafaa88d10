/*
 * Shows a cash-in payment page in a WebView, then polls for the transaction's outcome and moves to
 * the final page. The page HTML from the navigation arguments is decrypted by the view model and
 * loaded with JavaScript on. A bridge named "Android" lets the page report when it leaves through
 * its redirect form, which activates the transaction. When a finished page URL equals the okUrl or
 * failUrl, a loop polls the status every five seconds. The first finished response delivered
 * through finalPageEvent navigates away.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import extensions.orZero
import app.ids.LayoutIds
import app.res.ViewIds
import app.util.setGone
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.databinding.FragmentCmiOperationBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CMIOperationFragment : BaseEMoneyFragment<CMIOperationViewModel, FragmentCmiOperationBinding>() {

    private val args: CMIOperationFragmentArgs by navArgs()

    private var pollingJob: Job? = null

    override fun getLayoutId() = LayoutIds.fragmentCmiOperation

    /**
     * Back presses step through the WebView's page history first, and only reach the base class
     * when that history is empty.
     */
    override fun handleBackNavigation() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.handleBackNavigation()
        }
    }

    override fun initViewModel() {
        val factory = CMIOperationViewModelFactory(requireContext())
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this, factory)[CMIOperationViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        bindToolbar()
        setupWebView()
    }

    private fun setupWebView() = with(binding.webView) {
        showLoading()

        // The client is set before the page is loaded so that onPageStarted and onPageFinished
        // also fire for the first page.
        webViewClient = CMIWebViewClient()
        settings.javaScriptEnabled = true

        // Page scripts see this object as window.Android, and only its @JavascriptInterface
        // methods are callable from them.
        addJavascriptInterface(object {
            @JavascriptInterface
            fun onFormSubmit() {
                viewModel.activateTransaction(
                    args.cashInInitiateResponse.requestId,
                    args.paymentMethod.identifier
                )
            }
        }, "Android")

        // If decryption fails, the view model returns an empty string, so an empty page is loaded
        // rather than an exception being thrown here.
        loadDataWithBaseURL(
            null,
            viewModel.decryptPaymentPage(args.cashInInitiateResponse.paymentPage.orEmpty()),
            "text/html",
            "UTF-8",
            null
        )
    }

    private fun startPolling() {
        if (pollingJob?.isActive == true) return
        showLoading()

        // Only one polling loop runs at a time; a second match of okUrl or failUrl while it is
        // active starts nothing new.
        pollingJob = viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and rerun on return, so
            // polling pauses in the background and resumes with an immediate poll.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Poll the transaction status every five seconds while the fragment is started
                while (true) {
                    viewModel.pollTransaction(
                        args.cashInInitiateResponse.requestId,
                        args.paymentMethod.identifier
                    )

                    // This suspension point is where cancellation from repeatOnLifecycle or the
                    // view's destruction stops the loop.
                    delay(TimeUnit.SECONDS.toMillis(5))
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            loading.observe(viewLifecycleOwner) { showLoading(it) }

            // Responses that are not finished are ignored, and the loop keeps polling until one
            // is.
            finalPageEvent.observe(viewLifecycleOwner) { response ->
                if (response.isFinished()) {
                    navigateToFinalPage(response)
                }
            }
        }
    }

    private fun navigateToFinalPage(finalPageData: PollDWCashInOperationResponse) {
        // A null requestId becomes zero via orZero.
        navigate(
            navController = findNavController(),
            action = CMIOperationFragmentDirections.actionToUpgWalletFinalPage(
                args.cashInInitiateResponse.requestId.orZero(),
                "flow",
                finalPageData.cashInDetails,
                0.0F,
                viewModel.appCurrency
            ),
            navOptions = NavOptions.Builder()
                .setPopUpTo(ViewIds.popUpDestination, false)
                .build()
        )
    }

    private fun bindToolbar() = with(binding.placeholderView) {
        setupToolbar(
            title = args.paymentMethod.displayName,
            toolbar = this
        )

        // The toolbar's extra view is hidden on this screen.
        findViewById<View>(ViewIds.toolbarExtraView).setGone()
    }

    private inner class CMIWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Runs for every navigation, including redirects, so each new page shows the loading
            // state until it finishes.
            showLoading()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()

            // Notifies the app when the page is left through the redirect form
            view?.evaluateJavascript(
                """
            window.addEventListener('unload', function(e) { 
                if (document.forms['redirectpost']) {
                    Android.onFormSubmit(); 
                }
            });
            """, null
            )

            // Runs after every page finish, and compares the whole URL string for exact equality
            // with the two result URLs.
            checkCompletion(url)
        }

        private fun checkCompletion(url: String?) {
            if (
                url == args.cashInInitiateResponse.okUrl ||
                url == args.cashInInitiateResponse.failUrl
            ) {
                startPolling()
            }
        }
    }
}
