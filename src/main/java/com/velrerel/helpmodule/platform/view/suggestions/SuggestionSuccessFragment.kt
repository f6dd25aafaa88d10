/*
 * Confirms that a suggestion was sent and gives the user a single way out. The system back button
 * and the screen's button both call closeScreen. Each time the view is created, the current user's
 * id is passed to ProductsFirestoreHelper.updateUser.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.databinding.FragmentSuggestionSuccessBinding
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper
import helplayouts.LayoutIds
import session.UserSession

class SuggestionSuccessFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId() = LayoutIds.fragment_suggestion_success

    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                SuggestionsViewModelFactory(requireContext())
            )[HelpViewModel::class.java]
        )
    }


    /**
     * Because this fragment is the callback's lifecycle owner, the override is active only while
     * the fragment is at least started. During that time, system back runs closeScreen instead of
     * the default pop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeScreen()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getUser must return a user here, because !! throws NullPointerException when there is
        // none. updateUser runs again on every view creation.
        val session = UserSession(context = requireContext())
        val user = session.getUser()!!
        ProductsFirestoreHelper.updateUser(user.id)
        (getBinding() as FragmentSuggestionSuccessBinding).button.setOnClickListener { closeScreen() }
    }
}
