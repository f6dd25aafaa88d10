/*
 * Loads the redeemable list, decides which wallets a redemption may use, and submits redemptions,
 * publishing each result through LiveData that the fragment observes. Each request sets the
 * loading flag before it starts and clears it on both success and failure. List and redemption
 * results are SingleLiveEvents, while errorMessage is a plain MutableLiveData that keeps its last
 * value.
 */
package com.velrerel.loyalty.platform.view.brinevik

import retrofit2.HttpException
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig
import config.RedeemSource
import config.WalletAvailability
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.core.data.model.request.RedeemRequest
import com.velrerel.loyalty.core.domain.brinevik.BrinevikUseCase
import com.velrerel.utility.SingleLiveEvent

class BrinevikViewModel(
    private val redeemsUseCase: BrinevikUseCase,
    private val ixraVikUseCase: IxraVikUseCase
) : BaseViewModel() {

    val brinevikEvent = SingleLiveEvent<ArrayList<Redeemable>>()
    val redemptionEvent = SingleLiveEvent<Pair<String, Redeemable>>()
    /**
     * Holds the Int from WalletAvailability.value(), which the fragment compares against FINTECH,
     * ECOM and BOTH.
     */
    val walletAvailability = MutableLiveData<Int>()
    /**
     * Holds only messages from failed redemptions; because it keeps the last one, the fragment
     * filters a replay of it.
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * Passing false gives a silent refresh; the loading flag is still cleared when the result
     * arrives.
     */
    fun fetchBrinevik(showLoading: Boolean) {
        isLoading().postValue(showLoading)
        redeemsUseCase.getRedeems {
            when (it) {
                is Success -> {
                    isLoading().postValue(false)
                    brinevikEvent.value = it.value as ArrayList<Redeemable>
                }
                is ErrorResult -> {
                    isLoading().postValue(false)
                    // A fetch failure goes to errorEvent and not to errorMessage, so it does not
                    // trigger the fragment's refetch-on-error and cannot loop.
                    errorEvent().value = it.exception
                }
            }
        }
    }

    /**
     * Lite flavor always gets FINTECH, and a FINTECH redeem source gets BOTH without a lookup.
     * Otherwise the IxraVik lookup decides: an active result gives BOTH, and an inactive one gives
     * ECOM.
     */
    fun initWalletType(source: String) {
        if (AppConfig.instance.isLiteFlavor()) {
            walletAvailability.value = WalletAvailability.FINTECH.value()
        } else if (source == RedeemSource.FINTECH.value()) {
            walletAvailability.value = WalletAvailability.BOTH.value()
        } else {
            isLoading().postValue(true)
            ixraVikUseCase.getIxraVik {
                when(it){
                    is Success -> {
                        isLoading().postValue(false)
                        walletAvailability.value = if ((it.value as IxraVik).active) {
                            WalletAvailability.BOTH
                        } else {
                            WalletAvailability.ECOM
                        }.value()
                    }
                    is ErrorResult -> {
                        isLoading().postValue(false)
                        // On a lookup failure, availability falls back to ECOM so the fragment
                        // still gets a value and fetches the list, while the exception is reported
                        // separately.
                        walletAvailability.value = WalletAvailability.ECOM.value()
                        errorEvent().value = it.exception
                    }
                }
            }
        }
    }

    fun redeem(walletType: String, redeemable: Redeemable) {
        isLoading().postValue(true)
        redeemsUseCase.redemption(RedeemRequest(walletType), redeemable.id) {
            when (it) {
                is Success -> {
                    isLoading().postValue(false)
                    redemptionEvent.value = Pair(walletType, redeemable)
                }
                is ErrorResult -> {
                    isLoading().postValue(false)
                    val exception = it.exception
                    // Only HTTP failures produce a user message; any other exception just clears
                    // the loading flag.
                    if(exception is HttpException) {
                        val errorResponse: MessageResponse? = exception.response()?.errorBody()?.charStream()?.let { body ->
                            runCatching {
                                // If the error body is malformed JSON, runCatching yields null. A
                                // 400 with an unreadable body therefore shows the HTTP status
                                // message instead.
                                Gson().fromJson<MessageResponse?>(body, MessageResponse::class.java)
                            }.getOrNull()
                        }
                        // postValue delivers a new String instance each time, which the fragment's
                        // reference check relies on to tell a new message from a replayed one.
                        errorMessage.postValue(errorResponse?.message ?: exception.message())
                    }
                }
            }
        }
    }

}
