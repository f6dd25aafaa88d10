// Stand-in for androidx.databinding:databinding-runtime (Google-only AAR): the (here empty) component of
// binding adapters that generated bindings are handed.
package androidx.databinding;

public interface DataBindingComponent {
}
