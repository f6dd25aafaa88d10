// Stand-in for androidx.navigation:navigation-common (Google-only AAR): marker of generated *Args classes.
package androidx.navigation;

public interface NavArgs {
}
