package com.velrerel.productslist.platform.view.telvino.di

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrerel.productslist.platform.view.telvino.TelviNoViewModel
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import productlist.ProductViewTypes
import app.skus.ReorderRecommendedSkus
import app.skus.TelviNo

/**
 * Supplies the four dependencies TelviNoViewModel needs, since the default factory can only
 * call a no-argument constructor.
 */
@StabilityInferred(parameters = 0)
class TelviNoViewModelFactory(
    private val getReorderRecommendedSkusUseCase: ReorderRecommendedSkus,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val getTelviNoUseCase: TelviNo,
    private val mapper: ProductViewTypes
): ViewModelProvider.Factory {
    /**
     * The cast is unchecked because this factory only ever builds TelviNoViewModel, whatever
     * modelClass asks for; requesting any other class fails with a ClassCastException at the
     * caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TelviNoViewModel(
            getReorderRecommendedSkusUseCase,
            getCartProductsUseCase,
            getTelviNoUseCase,
            mapper
        ) as T
    }
}
