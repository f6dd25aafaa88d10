// Stand-in for androidx.camera:camera-view (Google-only AAR): the view the camera preview shows
// in; the stand-in camera shows a plain grey frame.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = preview -> setBackgroundColor(Color.DKGRAY);

    public PreviewView(Context context) {
        super(context);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
