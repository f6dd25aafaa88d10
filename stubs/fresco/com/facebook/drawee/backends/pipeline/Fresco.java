// Stand-in for com.facebook.fresco:fresco (image pipeline, an AAR): set-up, the shared image
// pipeline and the builder of drawee controllers.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public final class Fresco {
    private static volatile boolean initialized;
    private static final ImagePipeline imagePipeline = new ImagePipeline();

    private Fresco() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }

    public static ImagePipeline getImagePipeline() {
        return imagePipeline;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
