/*
 * Builds PickRetailerViewModel by assembling its dependencies inside create. A Retrofit API
 * service feeds a remote data source, and a preferences-backed local source sits beside it in the
 * repository. The use case wraps the repository with a coroutine provider, and the view model
 * receives that use case. A new dependency graph is built on every call to create.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrerel.authmodule.core.data.remote.bravenia.BraveNiaApiInterface
import com.velrerel.authmodule.core.data.remote.bravenia.BraveNiaRemoteDataSourceImpl
import com.velrerel.authmodule.core.domain.bravenia.BraveNiaUseCase
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import app.auth.data.BraveNiaRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.prefs.shared.PreferencesImpl
import app.result2.CoroutinesProviderImpl
import bravenia.usecase.BraveNiaUseCaseImpl
import app.coroutines2.ResponseMapper

/**
 * Builds [PickRetailerViewModel] together with its lock-retailer dependencies.
 */
class PickRetailerViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The shared ApiClient client is used when it is set; otherwise a default OkHttpClient is
        // used.
        val braveNiaApiService: BraveNiaApiInterface = retrofit2.Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.client ?: okhttp3.OkHttpClient())
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(BraveNiaApiInterface::class.java)

        val repository = BraveNiaRepositoryImpl(
            remoteDataSource = BraveNiaRemoteDataSourceImpl(
                braveNiaApiService
            ),
            localDataSource = UserLocalDataSourceImpl(
                preferences = PreferencesImpl.getInstance(context)
            )
        )

        val useCase: BraveNiaUseCase = BraveNiaUseCaseImpl(
            repository,
            CoroutinesProviderImpl(ResponseMapper())
        )

        // The cast is unchecked, and a PickRetailerViewModel is returned whatever modelClass is
        // requested.
        return PickRetailerViewModel(useCase) as T
    }
}
