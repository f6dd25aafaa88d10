/*
 * Captures the arguments of one reviewPageScreen call: the page state, title, four printer
 * callbacks, content, next callback and the caller's changed flags. invoke, given a Composer and
 * an Integer, repeats that call with the stored values followed by the new composer and flags.
 */
package app.review;

import androidx.compose.runtime.Composer;

import app.functions.a_2;
import app.functions.l_2;
import app.functions.p_2;

public final class ReviewPageScaffoldScope implements p_2 {
    public final ReviewPageUiState $state;
    /**
     * Passed alongside the fresh value from invoke, so reviewPageScreen receives both the flags of
     * the first call and those of each new run.
     */
    public final int $$changed;
    public final String $title;
    public final a_2 $onPrinterDetected;
    public final a_2 $onPrinterTimeout;
    public final a_2 $onOtherPrinterSelected;
    public final a_2 $onPrintingDone;
    public final l_2 $content;
    public final a_2 $onNext;

    /**
     * The constructor's argument order differs from the field order but matches the order
     * reviewPageScreen takes, with changed last.
     */
    public ReviewPageScaffoldScope(ReviewPageUiState state, String title, a_2 onPrinterDetected, a_2 onPrinterTimeout, a_2 onOtherPrinterSelected, a_2 onPrintingDone, l_2 content, a_2 onNext, int changed) {
        this.$state = state;
        this.$title = title;
        this.$onPrinterDetected = onPrinterDetected;
        this.$onPrinterTimeout = onPrinterTimeout;
        this.$onOtherPrinterSelected = onOtherPrinterSelected;
        this.$onPrintingDone = onPrintingDone;
        this.$content = content;
        this.$onNext = onNext;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ReviewScreenKt.reviewPageScreen(this.$state, this.$title, this.$onPrinterDetected, this.$onPrinterTimeout, this.$onOtherPrinterSelected, this.$onPrintingDone, this.$content, this.$onNext, this.$$changed, ((Composer)composer), ((Integer)changed).intValue());
    }
}
