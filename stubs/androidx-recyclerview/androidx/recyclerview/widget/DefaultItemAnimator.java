// Stand-in for androidx.recyclerview:recyclerview (Google-only AAR): the default item animator (the stand-in
// does not animate) and its simple base.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
