package app.ui.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.compose.LottieAnimationKt;
import com.airbnb.lottie.compose.LottieCompositionResult;
import com.airbnb.lottie.compose.LottieCompositionSpec;
import com.airbnb.lottie.compose.RememberLottieCompositionKt;

import kotlin.Unit;

public abstract class WaveOverlay {

    /**
     * Plays the Lottie animation stored in the given raw resource, looping without end.
     */
    public static final void LottieImage(int noticesRes, Modifier modifier, Composer composer, int changed,
                                         int defaultMask) {
        int buttonState = changed;
        Composer buttonComposer = composer.startRestartGroup(515309904);
        // Bit 1 of defaultMask marks noticesRes as defaulted, which fixes its slot at 6. Otherwise
        // the composer compares it, unless the caller already filled the slot (changed & 14).
        if ((defaultMask & 1) != 0) {
            buttonState |= 6;
        } else if ((changed & 14) == 0) {
            buttonState |= (buttonComposer.changed(noticesRes) ? 4 : 2);
        }

        // Same rule for modifier in the next three-bit slot. 48, 32 and 16 are 6, 4 and 2 shifted
        // left by 3, and 112 is 14 shifted by 3.
        if ((defaultMask & 2) != 0) {
            buttonState |= 48;
        } else if ((changed & 112) == 0) {
            buttonState |= (buttonComposer.changed(modifier) ? 32 : 16);
        }

        // 91 masks both slots, and 18 is 2 | 16, meaning neither value changed. Skipping needs
        // that and a composer that allows it.
        if ((buttonState & 91) != 18 || !buttonComposer.getSkipping()) {
            if ((defaultMask & 2) != 0) {
                // The default modifier is applied only when the body actually runs.
                modifier = Modifier.Companion;
            }

            LottieCompositionResult buttonComposition = RememberLottieCompositionKt.rememberLottieComposition(
                    LottieCompositionSpec.RawRes.boxImpl(LottieCompositionSpec.RawRes.constructorImpl(noticesRes)),
                    null, null, null,
                    null, null,
                    buttonComposer, 0, 62);
            // Only the modifier slot (buttonState & 112) is forwarded, merged with fixed flags.
            LottieAnimationKt.LottieAnimation(unwrapComposition(buttonComposition), modifier, false, false,
                    null, 0.0F, Integer.MAX_VALUE,
                    false, false, false, null, false,
                    null, null,
                    null, false, buttonComposer,
                    buttonState & 112 | 1572872, 0, 65468);
        } else {
            buttonComposer.skipToGroupEnd();
        }

        // Captured so a restart reuses the modifier, including a defaulted one.
        final Modifier modifierFinal = modifier;
        ScopeUpdateScope scope = buttonComposer.endRestartGroup();
        // A null scope means nothing read here can trigger recomposition, so no restart lambda is
        // registered.
        if (scope != null) {
            scope.updateScope((composer2, unchangedInt) ->
                    renderLottieImage(noticesRes, modifierFinal, changed, defaultMask, composer2, unchangedInt));
        }
    }

    private static final LottieComposition unwrapComposition(LottieCompositionResult result) {
        return result.getValue();
    }

    private static final Unit renderLottieImage(int noticesRes, Modifier modifier, int changed,
                                                int defaultMask, Composer composer, int anUnused) {
        // Reuses the caller's original changed rather than buttonState, so the parameter checks
        // run again on restart.
        LottieImage(noticesRes, modifier,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                defaultMask);
        return Unit.INSTANCE;
    }
}
