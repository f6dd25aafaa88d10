package com.velrerel.helpmodule.platform.view.privacypolicy

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import app.res.ResourceIdTable
import app.webview.WebView
import helplayouts.LayoutIds
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.databinding.FragmentPrivacyPolicyBinding

class PrivacyPolicyFragment : BaseFragment<PrivacyPolicyViewModel, FragmentPrivacyPolicyBinding>() {

    override fun getLayoutId(): Int = LayoutIds.fragmentPrivacyPolicy

    override fun initViewModel() {
        viewModel = PrivacyPolicyViewModel()
    }

    /**
     * Builds the privacy-policy URL based on the current app language:
     * - Arabic  → privacy-policy-ar.html
     * - otherwise → privacy-policy-en.html
     */
    private val policyUrl: String
        get() = "https://api.store.example/commerce/privacy-policy-${languageCode()}.html"

    /**
     * Only "ar" and "en" are produced, so any language for which isArabic is true loads the Arabic
     * page and every other language loads the English one.
     */
    private fun languageCode(): String =
        if (isArabic(preferences.getLanguageCode())) "ar" else "en"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupComposeContent()
    }

    private fun setupToolbar() {
        val title = getString(ResourceIdTable.privacyPolicy)
        setupToolbar(title, binding.toolbarLayout)
    }

    private fun setupComposeContent() {
        // The WebView is composed inside the binding's compose view, so the toolbar stays part of
        // the classic layout while the page content is rendered by Compose.
        binding.composeView.setContent {
            WebView(
                url = policyUrl
            )
        }
    }
}
