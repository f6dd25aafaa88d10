/*
 * Loads one page of credit transactions through the use case and hands the raw Retrofit response
 * to the screen. It posts loading true before the call and false when a success or an error comes
 * back. A success goes to a single-delivery event, and an error goes to the inherited error
 * stream.
 */
package com.velrerel.credit.platform.view.credit.transactions

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.credit.core.domain.credittransactions.CreditTransactionsUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.ErrorResult
import app.result2.Success as SuccessResult
import model.CreditTransaction
import retrofit2.Response

class CreditTransactionsViewModel(private val creditUseCase: CreditTransactionsUseCase) :
    BaseViewModel() {

    /**
     * A SingleLiveEvent, so each response is handled once and is not sent again when the view
     * observes anew.
     */
    private var event = SingleLiveEvent<Response<ArrayList<CreditTransaction>>>()

    fun getEvent(): SingleLiveEvent<Response<ArrayList<CreditTransaction>>> = event

    fun loadTransactions(page : Int){
        loadingLiveData.postValue(true)
        creditUseCase.creditTransactions(page = page ){
            if (it is SuccessResult) {
                loadingLiveData.postValue(false)
                // This uses setValue, not postValue, so the use case callback must run on the main
                // thread; the data is cast unchecked to the response type.
                event.value = it.data as Response<ArrayList<CreditTransaction>>
            } else if (it is ErrorResult) {
                loadingLiveData.postValue(false)
                errorLiveData.value = it.error
            }
        }
    }

}
