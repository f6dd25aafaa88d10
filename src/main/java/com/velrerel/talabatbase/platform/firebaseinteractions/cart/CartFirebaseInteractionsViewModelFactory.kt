/*
 * Builds a CartFirebaseInteractionsViewModel by wiring all of its dependencies by hand from the
 * given Context. A single FirebaseRepositoryImpl is shared by all six use cases. It is assembled
 * from a SellerMapper, a preferences-backed local data source and a Firestore cart data source.
 * Each use case gets its own CoroutinesProviderImpl with a new ResponseMapper. create does not
 * inspect modelClass.
 */
package com.velrerel.talabatbase.platform.firebaseinteractions.cart

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import getcart.FirebaseGetCartUseCase
import app.firebase.cart.FirebaseCartProductsUseCase
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import seller.SellerMapper
import app.cart.rules.FirebaseCartRulesUseCase
import app.cart.firebase.FirebaseChangeQuantityUseCase
import app.cart.firebase2.FirebaseClearCartUseCase
import deleteproduct.FirebaseDeleteProductUseCase
import app.cart.firestore.FirestoreCartDataSource

class CartFirebaseInteractionsViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // A new repository is built on every create call, so view models from separate calls do
        // not share one.
        val repository = FirebaseRepositoryImpl(
            SellerMapper(),
            LocalDataSourceImpl(AppPreferences(context)),
            FirestoreCartDataSource(),
        )

        val changeQuantityUseCase = FirebaseChangeQuantityUseCase(
            repository, CoroutinesProviderImpl(ResponseMapper())
        )
        val clearCartUseCase = FirebaseClearCartUseCase(
            repository, CoroutinesProviderImpl(ResponseMapper())
        )
        val getCartUseCase = FirebaseGetCartUseCase(
            repository, CoroutinesProviderImpl(ResponseMapper())
        )
        val getCartProductsUseCase = FirebaseCartProductsUseCase(
            repository, CoroutinesProviderImpl(ResponseMapper())
        )
        val getCartRulesUseCase = FirebaseCartRulesUseCase(
            repository, CoroutinesProviderImpl(ResponseMapper())
        )
        val deleteProductUseCase = FirebaseDeleteProductUseCase(
            repository, CoroutinesProviderImpl(ResponseMapper())
        )

        // Arguments are passed in the view model's constructor order. The cast to T is unchecked,
        // so it compiles for any requested T, but the object is always a
        // CartFirebaseInteractionsViewModel.
        @Suppress("UNCHECKED_CAST")
        return CartFirebaseInteractionsViewModel(
            changeQuantityUseCase,
            clearCartUseCase,
            getCartUseCase,
            getCartProductsUseCase,
            getCartRulesUseCase,
            deleteProductUseCase,
        ) as T
    }
}
