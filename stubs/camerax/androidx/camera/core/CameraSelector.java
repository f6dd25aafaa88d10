// Stand-in for androidx.camera:camera-core (Google-only AAR): which camera to use.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);

    private final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /**
     * This stub returns a fixed int; CameraX returns a nullable Integer.
     */
    public int getLensFacing() {
        return lensFacing;
    }
}
