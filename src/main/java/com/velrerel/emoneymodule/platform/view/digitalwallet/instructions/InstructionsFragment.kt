/*
 * Shows a screen of three numbered instructions, one of which includes the ussd code passed in
 * through navigation arguments. The UI is built in Compose but hosted inside a data-binding
 * layout. onViewCreated casts the binding to LayoutDigitalWalletBinding and installs Content into
 * its composeView. Content lays out a top bar, a bottom button and the list that buildInstructions
 * returns. The navigation icon and the bottom button both pop the back stack.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.instructions

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.instructions.InstructionItemData
import app.instructions.ItemList
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.res.ColorRes
import app.res.DimenRes
import app.res.ResourceIdTable
import app.topbar.TopAppBar
import app.ui.buttons.filledTextButtonContent
import typography.AppFonts

import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.LayoutDigitalWalletBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

class InstructionsFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Read lazily on first access, which happens while Content composes; a missing or null ussd
     * makes InstructionsFragmentArgs.fromBundle throw at that point.
     */
    private val navArgs: InstructionsFragmentArgs by navArgs()
    /**
     * Builds a fresh lambda on each call; the top bar and the bottom button each get their own
     * instance, and both leave the screen the same way.
     */
    private fun createBackAction(): () -> Unit {
        return {
            findNavController().popBackStack()
        }
    }
    @Composable
    private fun buildInstructions(ussd: String): List<InstructionItemData> {
        // Wrap the code in an LTR embedding so it keeps its order inside RTL text
        val bidiUssd = "\u202a$ussd\u202c"
        return listOf(
            InstructionItemData(
                buildAnnotatedString {
                    // The first item puts the body-styled instruction text directly before the
                    // highlighted code; no space or separator is added between them.
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = ColorRes.textPrimary),
                            fontSize = dimensionResource(id = DimenRes.textSizeBody).value.sp,
                            fontFamily = AppFonts.secondaryFontFamily
                        )
                    ) {
                        append(stringResource(id = StringIds.firstInstruction))
                    }
                    // This span uses the highlight colour, size and font so that the code stands
                    // out from the surrounding instruction text.
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = ColorRes.textHighlight),
                            fontSize = dimensionResource(id = DimenRes.textSizeHighlight).value.sp,
                            fontFamily = AppFonts.highlightFontFamily
                        )
                    ) {
                        append(bidiUssd)
                    }
                }, DrawableIds.firstInstructionIcon, false),

            InstructionItemData(
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = ColorRes.textPrimary),
                            fontSize = dimensionResource(id = DimenRes.textSizeBody).value.sp,
                            fontFamily = AppFonts.secondaryFontFamily
                        )
                    ) {
                        append(stringResource(id = StringIds.secondInstruction))
                    }
                }, DrawableIds.secondInstructionIcon, false
            ),

            InstructionItemData(
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = ColorRes.textPrimary),
                            fontSize = dimensionResource(id = DimenRes.textSizeBody).value.sp,
                            fontFamily = AppFonts.secondaryFontFamily
                        )
                    ) {
                        // Wrapping the text in an AnnotatedString adds no spans of its own, so the
                        // outer SpanStyle still applies, exactly as in the other two items.
                        append(AnnotatedString(stringResource(id = StringIds.thirdInstruction)))
                    }
                }, DrawableIds.thirdInstructionIcon, false
            )
        )
    }

    /**
     * This layout must produce a LayoutDigitalWalletBinding, because onViewCreated casts the
     * binding to that type.
     */
    override fun getLayoutId(): Int {
        return LayoutIds.layoutDigitalWallet
    }

    @Composable
    fun Content() {
        // The list's modifier applies the Scaffold's paddingValues before the screen padding, so
        // the items clear both bars and then get an extra margin.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = stringResource(id = StringIds.instructionsTitle),
                    navigationIconTint = colorResource(id = ColorRes.textPrimary),
                    navigationIcon = painterResource(id = app.res.DrawableIds.backArrow),
                    onNavigationClick = createBackAction()
                )
            },

            bottomBar = {
                filledTextButtonContent(
                    text = stringResource(id = ResourceIdTable.backButtonLabel),
                    modifier = Modifier.padding(dimensionResource(id = DimenRes.screenPadding)),
                    onClick = createBackAction()
                )
            }
        ) { paddingValues ->
            ItemList(
                items = buildInstructions(ussd = navArgs.ussd),
                Modifier
                    .fillMaxSize()
                    .background(color = colorResource(id = ColorRes.screenBackground))
                    .padding(paddingValues = paddingValues)
                    .padding(dimensionResource(id = DimenRes.screenPadding))
            )
        }
    }
    /**
     * The screen holds no state of its own, so a placeholder view model is enough for the base
     * class.
     */
    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws ClassCastException if getLayoutId ever returns a layout with a
        // different binding type.
        with(getBinding() as LayoutDigitalWalletBinding) {
            composeView.apply {
                // Ties disposal to the view's lifecycle rather than the fragment's, so the
                // composition is torn down with the view and rebuilt when the view is recreated.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    Content()
                }
            }
        }
    }
}
