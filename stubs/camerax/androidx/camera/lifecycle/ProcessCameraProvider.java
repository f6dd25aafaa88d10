// Stand-in for androidx.camera:camera-lifecycle (Google-only AAR): binds use cases to the stand-in
// device camera for as long as a lifecycle is not destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Unlike CameraX, this stub checks the lifecycle only while binding and never unbinds when it is
 * destroyed. It also accepts a use case already bound elsewhere, where CameraX throws.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static Future<ProcessCameraProvider> getInstance(Context context) {
        return CompletableFuture.completedFuture(INSTANCE);
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        Camera camera = new Camera(selector);
        for (UseCase useCase : useCases) {
            useCase.bind(camera);
            bound.add(useCase);
        }
        return camera;
    }

    public synchronized boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public synchronized void unbindAll() {
        for (UseCase useCase : bound) useCase.bind(null);
        bound.clear();
    }
}
