/*
 * Hosts the wrong-answers screen. It obtains its view model through WrongAnswerViewModelFactory,
 * then binds both the view model and the fragment itself into the data-binding layout, so layout
 * expressions can reach the fragment's methods such as showWrongAnswerMessage.
 */
package com.velrerel.authmodule.platform.view.changephone.wronganswers

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.authmodule.resources.LayoutIds
import com.velrerel.authmodule.databinding.FragmentWrongAnswersBinding
import com.velrerel.basemodule.base.platform.view.BaseFragment

class WrongAnswersFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun initViewModel() {
        // Scoped to this fragment, so the provider returns the same instance for as long as the
        // fragment's view model store lives.
        viewModel = ViewModelProviders.of(
            this,
            WrongAnswerViewModelFactory(requireContext())
        ).get(WrongAnswerViewModel::class.java)
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_wrong_answers

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call runs first, so the base class has set up binding before it is used below.
        // The casts rely on getLayoutId naming the layout that generates
        // FragmentWrongAnswersBinding.
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentWrongAnswersBinding).setViewModel(viewModel as WrongAnswerViewModel)
        (binding as FragmentWrongAnswersBinding).setFragment(this)
        (binding as FragmentWrongAnswersBinding).lifecycleOwner = this
    }

    /**
     * Offers the customer service line the screen names (10000) in the phone's dialer.
     */
    fun showWrongAnswerMessage() {
        callSupport("10000")
    }

}
