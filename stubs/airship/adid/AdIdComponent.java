// Stand-in for Airship's advertising-id tracking component (Airship SDK, an AAR), imported by the
// app under this package name: a switch that is kept and reports nothing.
package adid;

public class AdIdComponent {
    private static final AdIdComponent INSTANCE = new AdIdComponent();
    private volatile boolean enabled;

    public static AdIdComponent shared() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
