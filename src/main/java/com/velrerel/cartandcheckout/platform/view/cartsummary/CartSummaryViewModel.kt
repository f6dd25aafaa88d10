/*
 * Runs the cart-summary fetch in the base scope and publishes the outcome to Compose state. On
 * success it sets the card list and fires a one-shot navigation event; on failure it sets the
 * error flag and posts the throwable. Loading is set to true before the launch and back to false
 * on both paths.
 */
package com.velrerel.cartandcheckout.platform.view.cartsummary

import androidx.compose.runtime.mutableStateOf
import app.cart.summary.FetchCartSummaryUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch

class CartSummaryViewModel(
    private val useCase: FetchCartSummaryUseCase
) : BaseViewModel() {

    // State holder observed in Compose
    val summaryState = mutableStateOf<List<CartSummaryCardUIModel>>(emptyList())

    val navigationEvent = SingleLiveEvent<Unit?>()

    val errorState = mutableStateOf(false)

    fun loadCartSummary() {
        loading().postValue(true)
        // Cleared before each load so that a retry does not start with a stale error showing.
        errorState.value = false

        scope().launch {
            runCatching {
                useCase.fetchCartSummary()
            }.onSuccess { result ->
                loading().postValue(false)

                // Update UI
                summaryState.value = result

                navigationEvent.call()
            }.onFailure {
                loading().postValue(false)

                errorState.value = true

                error().value = it
            }
        }
    }

}
