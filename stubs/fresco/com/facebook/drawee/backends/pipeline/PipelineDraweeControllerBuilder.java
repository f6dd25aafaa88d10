// Stand-in for com.facebook.fresco:fresco (image pipeline, an AAR): builds the controller that
// tells a drawee view which image to show.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private boolean autoPlayAnimations;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        autoPlayAnimations = autoPlay;
        return this;
    }

    /**
     * The controller only carries these two values, whereas Fresco's also fetches and decodes the
     * image.
     */
    public DraweeController build() {
        Uri u = uri;
        boolean play = autoPlayAnimations;
        return new DraweeController() {
            @Override
            public Uri getUri() {
                return u;
            }

            @Override
            public boolean isAutoPlayAnimations() {
                return play;
            }
        };
    }
}
