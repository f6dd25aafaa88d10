// Stand-in for androidx.camera:camera-core (Google-only AAR): the controls of a bound camera.
package androidx.camera.core;

import java.util.concurrent.Future;

public interface CameraControl {
    Future<Void> enableTorch(boolean torch);
}
