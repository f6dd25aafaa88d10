/*
 * Shows a dialog that the user cannot cancel. It contains a logo, a loading message and an
 * animated loader, and after three seconds it opens one of two destinations by deep link.
 * onViewCreated sets up the dialog window and hosts Content inside the binding's compose view.
 * Content reads the navigation args for two things: the timed navigation, and the choice of logo
 * and text. initViewModel sets a DummyViewModel, and nothing in Content reads it.
 */
package com.velrerel.marketplace.platform.view.sellerpackingunits

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.res.DimenIds
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.LayoutIds
import app.res.ResourceIdTable
import app.ui.buttons.WaveOverlay
import app.ui.resources.StringIds
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBinding
import com.velrerel.talabatbase.platform.dummy.DummyViewModel
import kotlinx.coroutines.delay

class ModuleLoadingDialog: BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Resolved lazily from the fragment's arguments. The first access happens inside Content,
     * after the view exists.
     */
    private val args by navArgs<ModuleLoadingDialogArgs>()

    @Composable
    private fun Content() {
        // Show the loader for a moment, then open the chosen module through its deep link
        LaunchedEffect(key1 = Unit){
            // A Unit key means the effect starts once for the life of the composition, so
            // recomposition does not restart the wait. If the composition is disposed before 3000
            // ms pass, the coroutine is cancelled and no navigation happens.
            delay(3000L)
            // Only the exact string "velrerel" selects the home route; null or any other value falls
            // through to the marketplace route.
            if (args.type == "velrerel"){
            navigateToDeepLink(findNavController(), Uri.parse("myApp://homeFragment?source=source_marketplace"), null)
            }else{
                navigateToDeepLink(findNavController(), Uri.parse("myApp://marketPlaceHomeFragment"+"?sellerId=${args.sellerId}"+"&source=${args.source}"), null)

            }
        }
        // Logo and module name follow the same "velrerel" test as the navigation, so the picture
        // always matches the destination.
        val resourceId = if (args.type == "velrerel")
            DrawableIds.homeLogo
        else
            DrawableIds.marketplaceLogo
        val type = if (args.type == "velrerel")
            stringResource(id = ResourceIdTable.homeModuleName)
        else
            stringResource(id = ResourceIdTable.marketplaceModuleName)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = resourceId),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.logoBottomSpacing)))
            // The module name chosen above is passed as the format argument of the loading
            // message.
            val str = stringResource(id = ResourceIdTable.moduleLoadingMessage, type)
            Text(
                text = str,
                style = TextStyle(
                    fontSize = dimensionResource(id = DimenRes.loadingTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.loadingTextFont)),
                    color = Color.White
                )
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.loaderTopSpacing)))
            WaveOverlay.LottieImage(
                StringIds.loadingIndicator,
                Modifier.size(dimensionResource(id = DimenRes.loaderSize)),
                currentComposer, 0, 0
            )
        }
    }
    override fun getLayoutId(): Int= LayoutIds.fragmentEmptyWithComposeView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not dismiss the dialog before the delayed navigation
        // fires.
        dialog?.setCancelable(false)
        // Dims the content behind the dialog window to 72%.
        dialog?.window?.setDimAmount(0.72f)
        (getBinding() as FragmentEmptyWithComposeViewBinding).emptyComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        (getBinding() as FragmentEmptyWithComposeViewBinding).emptyComposeView.setContent {
            // The strategy set just above disposes this composition when the view tree lifecycle
            // is destroyed. That disposal also cancels the pending delayed navigation in Content.
            Content()
        }
    }

    override fun getTheme(): Int = DimenIds.loadingDialogTheme

    override fun initViewModel() {
        setViewModel(DummyViewModel())
    }
}
