/*
 * Collects a shop name during registration and passes it on to the location step. The mobile
 * number, name and sent code that arrive as navigation arguments go along with it. onViewCreated
 * binds the RegisterViewModel and this fragment as handler, then styles the field: focus swaps the
 * background drawable and hint, and text tints the border as empty or filled. onNextClick checks
 * the ViewModel's shop name first, then builds directions from the args plus that name.
 */
package com.velrerel.authmodule.platform.view.register.shopname

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.authmodule.resources.LayoutIds
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ResourceIdTable
import com.velrerel.authmodule.databinding.FragmentRegisterShopNameBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.basemodule.base.platform.view.BaseFragment

class RegisterShopNameFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), RegisterFragmentHandler {

    /**
     * navArgs reads these lazily, so a missing or null mobile, sentCode or name throws on first
     * access, not when the fragment is created.
     */
    val args: RegisterShopNameFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.fragment_register_shop_name

    override fun initViewModel() {
        val viewModelFactory = RegisterViewModelFactory(requireContext())

        baseViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseBinding<FragmentRegisterShopNameBinding>().setViewModel(baseViewModel as RegisterViewModel)
        baseBinding<FragmentRegisterShopNameBinding>().setFragmentHandler(this)
        // Starts with the empty-border tint because the field has no text yet; the watcher keeps
        // it in step afterwards.
        baseBinding<FragmentRegisterShopNameBinding>().nameInput.getBackground().setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.input_border_empty))
        setupNameInput()
    }

    private fun setupNameInput() {
        // Set before requestFocus below, so the focus gained there already applies the focused
        // background and clears the hint.
        baseBinding<FragmentRegisterShopNameBinding>().nameInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onNameFocusChanged(v, hasFocus) }
        baseBinding<FragmentRegisterShopNameBinding>().nameInput.requestFocus()
        showKeyboard(baseBinding<FragmentRegisterShopNameBinding>().nameInput)

        baseBinding<FragmentRegisterShopNameBinding>().nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Tint follows content only. Typing "A" switches to the filled border, and
                    // deleting it returns to the empty one. A null sequence leaves the tint
                    // unchanged.
                    if (s.isEmpty()) {
                        baseBinding<FragmentRegisterShopNameBinding>().nameInput.getBackground().setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.input_border_empty))
                    } else { baseBinding<FragmentRegisterShopNameBinding>().nameInput.getBackground().setTintList(ContextCompat.getColorStateList(requireContext(), ColorRes2.input_border_filled)) }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun onNameFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            baseBinding<FragmentRegisterShopNameBinding>().nameInput.setBackgroundResource(DrawableIds.bg_input_focused)
            baseBinding<FragmentRegisterShopNameBinding>().nameInput.setHint("")
        } else {
            baseBinding<FragmentRegisterShopNameBinding>().nameInput.setBackgroundResource(DrawableIds.bg_input_unfocused)
            // The hint is restored from the resource only when focus leaves.
            baseBinding<FragmentRegisterShopNameBinding>().nameInput.setHint(ResourceIdTable.shop_name_hint)
        }
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onNextClick() {
        // When the name is invalid, nothing happens here: the keyboard stays up and there is no
        // navigation.
        if ((baseViewModel as RegisterViewModel)!!.isShopNameValid()) {
            hideKeyboard()
            navigateToLocation()
        }
    }

    private fun navigateToLocation() {
        // create takes mobile, name, sentCode in that order, unlike the args class's mobile,
        // sentCode, name, so these positions must not be swapped. isLocationNotAccurate keeps its
        // default of false.
        val action = ShopNameDirections.create(
            args.mobile,
            args.name,
            args.sentCode,
            (baseViewModel as RegisterViewModel)!!.shopName.get() as String?
        )
        navigateTo(findNavController(), action)
    }
}
