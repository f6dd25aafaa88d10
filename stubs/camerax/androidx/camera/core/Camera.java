// Stand-in for androidx.camera:camera-core (Google-only AAR): the stand-in device camera bound to a
// lifecycle: its torch switch and the lens it faces.
package androidx.camera.core;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class Camera {
    private final CameraSelector selector;
    private volatile boolean torchOn;
    private final CameraControl control = torch -> {
        torchOn = torch;
        return CompletableFuture.completedFuture(null);
    };

    public Camera(CameraSelector selector) {
        this.selector = selector;
    }

    public CameraControl getCameraControl() {
        return control;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public CameraSelector getCameraSelector() {
        return selector;
    }
}
