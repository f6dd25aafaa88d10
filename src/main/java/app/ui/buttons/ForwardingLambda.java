/*
 * Captures the arguments of one outlinedTextButton call so the button can run later as a
 * two-argument composable lambda. invoke passes the stored fields in a fixed order, followed by
 * the composer and the changed flags it was given.
 */
package app.ui.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ForwardingLambda implements Function2 {

    /**
     * Each field takes the argument in the same position: borderWidth is stored as delayMillis,
     * animationDuration as durationMillis, minLines as maxLines and maxLines as colorIndex. invoke
     * forwards the field values, not the parameter names.
     */
    public ForwardingLambda(String title, Function0 onClick, Modifier modifier,
                     Function2 content, boolean enabled, long borderWidth,
                     long animationDuration, float alpha, int minLines, int maxLines) {
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.enabled = enabled;
        this.delayMillis = borderWidth;
        this.durationMillis = animationDuration;
        this.alpha = alpha;
        this.maxLines = minLines;
        this.colorIndex = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ButtonsKt.outlinedTextButton(
                title,
                onClick,
                modifier,
                content,
                enabled,
                delayMillis,
                durationMillis,
                alpha,
                maxLines,
                colorIndex,
                (Composer) composer,
                (Integer) changed
        );
    }

    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Function2 content;
    public final boolean enabled;
    public final long delayMillis;
    public final long durationMillis;
    public final float alpha;
    public final int maxLines;
    public final int colorIndex;
}
