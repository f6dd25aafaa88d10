// Stand-in for androidx.camera:camera-core (Google-only AAR): something a camera is bound for.
package androidx.camera.core;

public abstract class UseCase {
    Camera camera;

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    public void bind(Camera camera) {
        this.camera = camera;
    }
}
