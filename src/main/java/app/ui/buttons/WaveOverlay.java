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
    public static final void LottieImage(int animationRes, Modifier modifier, Composer composer, int changed,
                                         int defaultMask) {
        int dirty = changed;
        Composer groupComposer = composer.startRestartGroup(515309904);
        // Bit 1 of defaultMask marks animationRes as defaulted, which fixes its slot at 6. Otherwise
        // the composer compares it, unless the caller already filled the slot (changed & 14).
        if ((defaultMask & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 14) == 0) {
            dirty |= (groupComposer.changed(animationRes) ? 4 : 2);
        }

        // Same rule for modifier in the next three-bit slot. 48, 32 and 16 are 6, 4 and 2 shifted
        // left by 3, and 112 is 14 shifted by 3.
        if ((defaultMask & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= (groupComposer.changed(modifier) ? 32 : 16);
        }

        // 91 masks both slots, and 18 is 2 | 16, meaning neither value changed. Skipping needs
        // that and a composer that allows it.
        if ((dirty & 91) != 18 || !groupComposer.getSkipping()) {
            if ((defaultMask & 2) != 0) {
                // The default modifier is applied only when the body actually runs.
                modifier = Modifier.Companion;
            }

            LottieCompositionResult compositionResult = RememberLottieCompositionKt.rememberLottieComposition(
                    LottieCompositionSpec.RawRes.boxImpl(LottieCompositionSpec.RawRes.constructorImpl(animationRes)),
                    null, null, null,
                    null, null,
                    groupComposer, 0, 62);
            // Only the modifier slot (dirty & 112) is forwarded, merged with fixed flags.
            LottieAnimationKt.LottieAnimation(unwrapComposition(compositionResult), modifier, false, false,
                    null, 0.0F, Integer.MAX_VALUE,
                    false, false, false, null, false,
                    null, null,
                    null, false, groupComposer,
                    dirty & 112 | 1572872, 0, 65468);
        } else {
            groupComposer.skipToGroupEnd();
        }

        // Captured so a restart reuses the modifier, including a defaulted one.
        final Modifier modifierFinal = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        // A null scope means nothing read here can trigger recomposition, so no restart lambda is
        // registered.
        if (scope != null) {
            scope.updateScope((composer2, force) ->
                    renderLottieImage(animationRes, modifierFinal, changed, defaultMask, composer2, force));
        }
    }

    private static final LottieComposition unwrapComposition(LottieCompositionResult result) {
        return result.getValue();
    }

    private static final Unit renderLottieImage(int animationRes, Modifier modifier, int changed,
                                                int defaultMask, Composer composer, int force) {
        // Reuses the caller's original changed rather than dirty, so the parameter checks
        // run again on restart.
        LottieImage(animationRes, modifier,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                defaultMask);
        return Unit.INSTANCE;
    }
}
