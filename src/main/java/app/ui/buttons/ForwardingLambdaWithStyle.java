/*
 * Captures the sixteen arguments of one outlinedIconButton call so the button can run later as a
 * two-argument composable lambda. invoke replays the stored values with the composer and changed
 * flags it receives.
 */
package app.ui.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ForwardingLambdaWithStyle implements Function2 {

    /**
     * Each field takes the argument in the same position, whatever its name. minLines becomes
     * contentColor, specialPadding becomes backgroundColor, enabled becomes elevation and
     * buttonWidth becomes borderColor. contentColor and cornerRadius become leadingIcon and
     * trailingIcon, and backgroundColor becomes maxLines. alpha becomes textStyle, buttonHeight
     * becomes horizontalPadding, horizontalPadding becomes verticalPadding, verticalPadding
     * becomes minLines and maxLines becomes iconIndex.
     */
    public ForwardingLambdaWithStyle(String title, Modifier modifier, Function0 onClick,
                              long minLines, long specialPadding, float enabled,
                              long buttonWidth, Painter contentColor, Painter cornerRadius,
                              int backgroundColor, TextStyle alpha, float buttonHeight,
                              float horizontalPadding, int verticalPadding, int maxLines, int flags) {
        this.title = title;
        this.modifier = modifier;
        this.onClick = onClick;
        this.contentColor = minLines;
        this.backgroundColor = specialPadding;
        this.elevation = enabled;
        this.borderColor = buttonWidth;
        this.leadingIcon = contentColor;
        this.trailingIcon = cornerRadius;
        this.maxLines = backgroundColor;
        this.textStyle = alpha;
        this.horizontalPadding = buttonHeight;
        this.verticalPadding = horizontalPadding;
        this.minLines = verticalPadding;
        this.iconIndex = maxLines;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Arguments follow field declaration order. The Painters and the TextStyle are handed over
        // as stored, and changed must be an Integer for the cast.
        return ButtonsKt.outlinedIconButton(
                title,
                modifier,
                onClick,
                contentColor,
                backgroundColor,
                elevation,
                borderColor,
                leadingIcon,
                trailingIcon,
                maxLines,
                textStyle,
                horizontalPadding,
                verticalPadding,
                minLines,
                iconIndex,
                flags,
                (Composer) composer,
                (Integer) changed
        );
    }

    public final String title;
    public final Modifier modifier;
    public final Function0 onClick;
    public final long contentColor;
    public final long backgroundColor;
    public final float elevation;
    public final long borderColor;
    public final Painter leadingIcon;
    public final Painter trailingIcon;
    public final int maxLines;
    public final TextStyle textStyle;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final int minLines;
    public final int iconIndex;
    public final int flags;
}
