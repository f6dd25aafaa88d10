/*
 * Works out loyalty challenge points for a cart and loads the challenge config. Both point methods
 * skip out-of-stock products and multiply each product's totalUnitPrice by
 * generalChallengePercentage. The multiplier method then adds only the extra share above the base
 * for products that have a multiplier entry.
 */
package app.loyalty3

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeConfig
import com.velrerel.cartandcheckout.core.data.models.MultiplierChallenge
import com.velrerel.cartandcheckout.core.data.repo.loyaltygeneralchallenge.LoyaltyGeneralChallengeRepository
import com.velrerel.cartandcheckout.core.domain.loyaltygeneralchallenge.LoyaltyGeneralChallengeUseCase
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.Product
import kotlin.math.floor
import app.result2.CoroutinesHelpers

internal class LoyaltyGeneralChallengeUseCaseImpl(
    private val loyaltyGeneralChallengeRepository: LoyaltyGeneralChallengeRepository,
    private val coroutines: CoroutinesProvider
) : LoyaltyGeneralChallengeUseCase {


    /**
     * Runs the repository call through coroutines.request and hands its result to the callback.
     */
    override fun getLoyaltyGeneralChallengeConfig(
        products: List<Product>,
        callback: (Any) -> Unit
    ) {
        coroutines.request({ loyaltyGeneralChallengeRepository.getLoyaltyGeneralChallengeConfig(products) }) {
            callback(it)
        }

    }
    override fun getGeneralChallengePoints(
        allCartProducts: List<CartProduct>,
        loyaltyGeneralChallengeConfig: LoyaltyGeneralChallengeConfig
    ): Double {
        // Rounding happens once, on the sum: prices 10.0 and 5.0 at 0.15 give 1.5 + 0.75 = 2.25,
        // which becomes 2.0.
        var sum = 0.0
        for (product in allCartProducts) {
            // skip any out-of-stock product
            if (product.isOutOfStock) continue
            try {
                val price: Double =product.totalUnitPrice

                val pointPerProduct = price * loyaltyGeneralChallengeConfig.generalChallengePercentage
                sum += pointPerProduct
            } catch (e: Exception) {
            }
        }
        val finalGeneralChallengePoints = floor(sum)
        return finalGeneralChallengePoints
    }
    override fun getMultiplierChallengePoints(
        allCartProducts: List<CartProduct>,
        loyaltyGeneralChallengeConfig: LoyaltyGeneralChallengeConfig
    ): Double {
        var sum = 0.0
        for (product in allCartProducts) {
            // skip any out-of-stock product
            if (product.isOutOfStock) continue
            // A product with no matching multiplier entry gets no points here.
            val multiplier: Double = findMultiplier(product, loyaltyGeneralChallengeConfig.multiplierChallenges)
            if (multiplier == -1.0) {
                continue
            }
            try {
                val price: Double = product.totalUnitPrice

                // Each product is floored on its own, and only multiplier minus 1 counts, so the
                // base points are not counted twice. Price 10.0, percentage 0.15 and multiplier 3
                // give 10 × 0.15 × 2 = 3.0.
                val pointPerProduct: Double =
                    floor(price * loyaltyGeneralChallengeConfig.generalChallengePercentage * (multiplier.minus(1)))
                sum += pointPerProduct
            } catch (e: Exception) {
            }
        }
        return sum
    }
    /**
     * The first challenge whose productId equals the product id wins, and -1.0 marks that none
     * matched.
     */
    private fun findMultiplier(product: CartProduct, list: List<MultiplierChallenge>): Double {
        for (challenge in list) {
            if (product.id == challenge.productId) {
                return challenge.multiplierValue
            }
        }
        return -1.0
    }
}
