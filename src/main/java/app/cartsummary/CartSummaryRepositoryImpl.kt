/*
 * Loads cart summary cards for the stored user type from the remote source and maps each one to a
 * UI model with the app's current currency. Any failure goes through an exception handler before
 * it is thrown again.
 */
package app.cartsummary

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.cartandcheckout.core.data.remote.cartsummary.CartSummaryRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.cartsummary.CartSummaryRepository
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import app.soltatro.CartSummaryCardMapper
import errormapping.HttpErrorHandler

class CartSummaryRepositoryImpl(
    private val cartSummaryRemoteDataSource: CartSummaryRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler(),
    private val mapper: CartSummaryCardMapper = CartSummaryCardMapper(),
) : CartSummaryRepository {

    override suspend fun getCartSummary(): List<CartSummaryCardUIModel> {
        return try {
            // The user type is read inside the try, so a failure here is handled the same way as a
            // remote failure.
            val userType = localDataSource.getUserType()
            cartSummaryRemoteDataSource.getCartsSummary(userType).map { cartsSummary ->
                mapper.map(cartsSummary)
                    .copy(currency = localDataSource.currentAppCurrency)
            }
        } catch (e: Exception) {
            // Callers get the exception the handler returns for e, which by default comes from
            // HttpErrorHandler.
            throw defaultExceptionHandler.handleException(e)
        }
    }
}
