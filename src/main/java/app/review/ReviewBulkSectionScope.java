/*
 * Captures the arguments of one reviewBulkSectionEntry call so that the call can be run again from
 * the stored values. The constructor stores the style, texts, icon, three callbacks and the
 * caller's changed flags. invoke, given a Composer and an Integer, repeats the call with those
 * values plus the new composer and flags.
 */
package app.review;

import androidx.compose.runtime.Composer;

import app.functions.a_2;
import app.functions.l_2;
import app.functions.p_2;

public final class ReviewBulkSectionScope implements p_2 {
    public final BulkPrintingState $style;
    public final int $$changed;
    public final String $title;
    public final String $subTitle;
    public final l_2 $icon;
    public final a_2 $onPrint;
    public final a_2 $onCopy;
    public final a_2 $onAutoCopy;

    public ReviewBulkSectionScope(BulkPrintingState style, String title, String subTitle, l_2 icon, a_2 onPrint, a_2 onCopy, a_2 onAutoCopy, int changed) {
        this.$style = style;
        this.$title = title;
        this.$subTitle = subTitle;
        this.$icon = icon;
        this.$onPrint = onPrint;
        this.$onCopy = onCopy;
        this.$onAutoCopy = onAutoCopy;
        this.$$changed = changed;
    }

    /**
     * composer must be a Composer and changed an Integer; other types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ReviewScreenKt.reviewBulkSectionEntry(this.$style, this.$title, this.$subTitle, this.$icon, this.$onPrint, this.$onCopy, this.$onAutoCopy, this.$$changed, ((Composer)composer), ((Integer)changed).intValue());
    }
}
