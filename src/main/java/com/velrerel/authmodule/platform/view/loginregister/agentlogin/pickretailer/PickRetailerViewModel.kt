/*
 * Picks a retailer in three chained asynchronous steps: the pick request, then fetching a custom
 * token, then signing in to Firebase with that token. The user returned by the first step is
 * carried through both callbacks. It is posted on userLiveData only if all three steps succeed.
 * Loading is posted true at the start and false wherever the chain ends. Failures go to the shared
 * error stream from BaseViewModel, except an HTTP 403 on the pick step, which posts a message
 * resource id instead.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer

import androidx.lifecycle.MutableLiveData
import app.res.ResourceIdTable
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.authmodule.core.domain.bravenia.BraveNiaUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.CustomToken
import com.velrerel.basemodule.models.User
import retrofit2.HttpException

class PickRetailerViewModel(
    private val useCase: BraveNiaUseCase
) : BaseViewModel() {

    private var userLiveData: MutableLiveData<User> = MutableLiveData()
    private var messageIdLiveData: MutableLiveData<Int> = MutableLiveData()

    private fun fetchCustomToken(user: User) {
        useCase.getUserCustomToken { handleCustomToken(user,it) }
    }

    private fun handleCustomToken(user: User,result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // The success data is taken as a CustomToken, and its token string is what the
                // Firebase sign-in uses.
                val customToken = (result.data as CustomToken).customToken
                signInWithFirebase(customToken!!, user)
            }
            is ErrorResult -> {
                // A token failure ends the chain, so loading is turned off here.
                error().value = result.error
                loadingLiveData().postValue(false)
            }
        }
    }

    private fun handleRetailerPick(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // This is the picked retailer's user as returned by the server. The fragment later
                // stores its rememberToken as the session token.
                val user = result.data as User
                fetchCustomToken(user)
            }
            is ErrorResult -> {
                // Loading ends on every failure of the pick step. On success it stays on until the
                // Firebase sign-in finishes.
                loadingLiveData().postValue(false)
                // Errors that are not HttpException go to the shared error stream.
                when (val error = result.error) {
                    is HttpException -> when (error.code()) {
                        // 403 is shown as a message, any other HTTP code goes to the shared
                        // error stream.
                        403 -> {
                            // A 403 shows a message, and nothing is sent to the shared error
                            // stream.
                            messageIdLiveData.postValue(ResourceIdTable.forbiddenMessage)
                        }
                        401 -> {
                            // Unauthorized: reported on the shared error stream
                            this.error().value = error
                        }
                        else -> {
                            this.error().value = error
                        }
                    }
                    else -> {
                        this.error().value = error
                    }
                }
            }
        }
    }

    private fun signInWithFirebase(customToken: String, user: User) {
        useCase.signInToFirebase(customToken){ handleFirebaseSignIn(user,it) }
    }

    private fun handleFirebaseSignIn(user: User,result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // Loading is turned off before the user is posted, so the screen hides its loading
                // state before it navigates.
                loadingLiveData().postValue(false)
                userLiveData.postValue(user)
            }
            is ErrorResult -> {
                error().value = result.error
                loadingLiveData().postValue(false)
            }
        }
    }

    /** The message-id stream the screen shows as texts. */
    fun getMessageIdLiveData(): MutableLiveData<Int> {
        return messageIdLiveData
    }

    fun getUserLiveData(): MutableLiveData<User> {
        return userLiveData
    }

    /**
     * Loading is shown before the request starts, and every branch of the chain turns it off
     * again.
     */
    fun pickRetailer(retailerId: Int) {
        loadingLiveData().postValue(true)
        useCase.pickRetailer(retailerId){ handleRetailerPick(it) }
    }
}
