/*
 * Collects the colour ids that the screens use, as one int constant per colour entry, with each
 * field named as its entry is. If an entry is renamed or removed, this class stops compiling until
 * the matching field is changed too. Which value an id resolves to, such as a night variant of the
 * entry if one exists, is settled by the resource system at lookup, not here.
 */
package res;

import res.R;

/**
 * Colours that the screens read by name, each with its entry in res/values/colors_base.xml.
 */
public final class ColorRes {
    /**
     * Private, so the class only carries constants and is never instantiated.
     */
    private ColorRes() {
    }

    /**
     * These are resource ids, not ARGB values. A caller resolves one through
     * ContextCompat.getColor or Resources before painting, because a setter that expects a colour
     * int would take the id's bits as the colour.
     */
    public static final int accent = R.color.accent;
    public static final int amountText = R.color.amountText;
    public static final int b2_light = R.color.b2_light;
    public static final int background = R.color.background;
    public static final int blendedEndPrimary = R.color.blendedEndPrimary;
    public static final int boxColor = R.color.boxColor;
    public static final int cardBorder = R.color.cardBorder;
    /**
     * Status colours come as a colour and a background for the same state: colorStatusFull with
     * colorStatusFullBackground, and colorStatusPartial with colorStatusPartialBackground.
     * Changing one of a pair without the other changes how the two contrast.
     */
    public static final int colorStatusFull = R.color.colorStatusFull;
    public static final int colorStatusFullBackground = R.color.colorStatusFullBackground;
    public static final int colorStatusPartial = R.color.colorStatusPartial;
    public static final int colorStatusPartialBackground = R.color.colorStatusPartialBackground;
    public static final int cursor = R.color.cursor;
    public static final int defaultDashes = R.color.defaultDashes;
    public static final int defaultPrimary = R.color.defaultPrimary;
    public static final int defaultSecondary = R.color.defaultSecondary;
    public static final int defaultText = R.color.defaultText;
    public static final int dialog_positive_button = R.color.dialog_positive_button;
    public static final int editLink = R.color.editLink;
    public static final int emptyInputTint = R.color.emptyInputTint;
    /**
     * The error group (errorBackgroundColor, errorIconColor, errorLabelText, errorText,
     * errorValueText) has normal counterparts further down: normalBackgroundColor, normalIconColor
     * and normalMessageColor.
     */
    public static final int errorBackgroundColor = R.color.errorBackgroundColor;
    public static final int errorIconColor = R.color.errorIconColor;
    public static final int errorLabelText = R.color.errorLabelText;
    public static final int errorText = R.color.errorText;
    public static final int errorValueText = R.color.errorValueText;
    public static final int exclude_item_stroke = R.color.exclude_item_stroke;
    public static final int filledInputTint = R.color.filledInputTint;
    public static final int historyTextColor = R.color.historyTextColor;
    public static final int invalidSupplyChainBackground = R.color.invalidSupplyChainBackground;
    /**
     * Short names such as k0_light, l0_light, r1_light, s2_light, t1_light, t_light and v1_light
     * are kept exactly as the entries spell them.
     */
    public static final int k0_light = R.color.k0_light;
    public static final int l0_light = R.color.l0_light;
    public static final int labelBackground = R.color.labelBackground;
    public static final int labelText = R.color.labelText;
    public static final int loyalty_primary_text_color_black = R.color.loyalty_primary_text_color_black;
    public static final int loyalty_primary_text_color_red = R.color.loyalty_primary_text_color_red;
    public static final int marketplacePrimary = R.color.marketplacePrimary;
    public static final int negative = R.color.negative;
    public static final int normalBackgroundColor = R.color.normalBackgroundColor;
    public static final int normalIconColor = R.color.normalIconColor;
    public static final int normalMessageColor = R.color.normalMessageColor;
    public static final int noteBackground = R.color.noteBackground;
    public static final int noteBorder = R.color.noteBorder;
    public static final int noteText = R.color.noteText;
    public static final int notify_button_disabled_text = R.color.notify_button_disabled_text;
    public static final int notify_button_enabled_text = R.color.notify_button_enabled_text;
    public static final int pelteTia = R.color.pelteTia;
    /**
     * phoneFieldEmpty and phoneFieldFilled form an empty and filled pair, like emptyInputTint and
     * filledInputTint above.
     */
    public static final int phoneFieldEmpty = R.color.phoneFieldEmpty;
    public static final int phoneFieldFilled = R.color.phoneFieldFilled;
    public static final int phoneText = R.color.phoneText;
    public static final int positive = R.color.positive;
    public static final int priceText = R.color.priceText;
    public static final int primaryText = R.color.primaryText;
    public static final int r1_light = R.color.r1_light;
    public static final int s2_light = R.color.s2_light;
    public static final int screenColor = R.color.screenColor;
    public static final int secondaryText = R.color.secondaryText;
    /**
     * Selected and unselected colours come in matching groups: selectedBorder with
     * unselectedBorder, and selectedIndicatorBackground with unselectedIndicatorBackground. There
     * are also unselected-only entries for the icon, outline and text.
     */
    public static final int selectedAccent = R.color.selectedAccent;
    public static final int selectedBorder = R.color.selectedBorder;
    public static final int selectedContent = R.color.selectedContent;
    public static final int selectedIndicatorBackground = R.color.selectedIndicatorBackground;
    public static final int shadowColor = R.color.shadowColor;
    public static final int successLabelText = R.color.successLabelText;
    public static final int successValueText = R.color.successValueText;
    public static final int summaryBackground = R.color.summaryBackground;
    public static final int summaryText = R.color.summaryText;
    public static final int t1_light = R.color.t1_light;
    public static final int t_light = R.color.t_light;
    public static final int textColor = R.color.textColor;
    /**
     * The timer has three colours here, timerError, timerLabel and timerValue. Colors keeps
     * timerBackground separately.
     */
    public static final int timerError = R.color.timerError;
    public static final int timerLabel = R.color.timerLabel;
    public static final int timerValue = R.color.timerValue;
    public static final int unavailablePriceText = R.color.unavailablePriceText;
    public static final int unselectedBorder = R.color.unselectedBorder;
    public static final int unselectedIcon = R.color.unselectedIcon;
    public static final int unselectedIndicatorBackground = R.color.unselectedIndicatorBackground;
    public static final int unselectedOutline = R.color.unselectedOutline;
    public static final int unselectedText = R.color.unselectedText;
    public static final int v1_light = R.color.v1_light;
    public static final int validSupplyChainBackground = R.color.validSupplyChainBackground;
    /**
     * The voice colours cover the button text and the border in its idle and playing states.
     */
    public static final int voiceButtonText = R.color.voiceButtonText;
    public static final int voiceIdleBorder = R.color.voiceIdleBorder;
    public static final int voicePlayingBorder = R.color.voicePlayingBorder;
}
