package offers

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.platform.view.brinevik.BrinevikViewModel
import com.velrerel.loyalty.platform.view.brinevik.BrinevikViewModelFactory
import com.velrerel.loyalty.platform.view.challenges.ChallengesViewModel
import com.velrerel.loyalty.platform.view.challenges.ChallengesViewModelFactory
import config.RedeemSource
import config.WalletAvailability
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/** Loyalty challenges (job 53) and redeeming points for a reward (job 54), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {
    private lateinit var backend: BackendStandIn
    private val context get() = RuntimeEnvironment.getApplication()
    private val mobile = "01012345678"

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        AppPreferences(context).jwtToken = backend.issueToken(mobile)
    }

    @After
    fun stop() = backend.stop()


    @Test
    fun challengesListTheServersChallengesWithTheirUnits() {
        val viewModel = ChallengesViewModelFactory(context, "loyalty").create(ChallengesViewModel::class.java)
        viewModel.loadChallenges()
        val challenges = await { viewModel.getChallenges().value }
        assertEquals(listOf("Buy detergents", "Double points on orders"), challenges.map { it.name })
        // multiplyAmount is text, and the two challenges carry it in two forms: a bare number and
        // one ending in x.
        assertEquals("150", challenges[0].multiplyAmount)
        assertEquals("2x", challenges[1].multiplyAmount)
    }

    @Test
    fun redeemingPointsPaysTheRewardOnceAndTakesThePoints() {
        val viewModel = BrinevikViewModelFactory(context, RedeemSource.FINTECH.value()).create(BrinevikViewModel::class.java)
        viewModel.initWalletType(RedeemSource.FINTECH.value())
        assertEquals(WalletAvailability.BOTH.value(), viewModel.walletAvailability.value)

        viewModel.fetchBrinevik(true)
        // first throws if the list holds no 500-point reward, which fails the test at this line.
        val reward: Redeemable = await { viewModel.brinevikEvent.value }.first { it.reward.points == 500 }
        viewModel.redeem("FINTECH", reward)
        val (wallet, redeemed) = await { viewModel.redemptionEvent.value }
        assertEquals("FINTECH", wallet)
        assertEquals(reward.id, redeemed.id)
        val retailer = backend.state.retailerByMobile(mobile)!!
        // 700 is the balance expected once the 500-point reward has been taken.
        assertEquals(700, retailer.loyaltyPoints)

        // The same reward a second time is refused, and the points stay.
        viewModel.redeem("FINTECH", reward)
        assertEquals("This reward was already redeemed.", await { viewModel.errorMessage.value })
        assertEquals(700, retailer.loyaltyPoints)

        // The list no longer offers it.
        viewModel.brinevikEvent.value = null
        viewModel.fetchBrinevik(false)
        assertTrue(await { viewModel.brinevikEvent.value }.none { it.id == reward.id })
    }
}
