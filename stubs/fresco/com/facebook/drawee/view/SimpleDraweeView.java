// Stand-in for com.facebook.fresco:fresco (image pipeline, an AAR): an ImageView that shows the
// image its controller names ("res:" app resources, files; other URIs show nothing).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        show(controller == null ? null : controller.getUri());
    }

    @Override
    public void setImageURI(Uri uri) {
        show(uri);
    }

    private void show(Uri uri) {
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        Drawable cached = pipeline.getCached(uri);
        if (cached != null) {
            setImageDrawable(cached);
            return;
        }
        if (UriUtil.LOCAL_RESOURCE_SCHEME.equals(uri.getScheme()) && uri.getPath() != null) {
            // The drawable loads on the calling thread, whereas Fresco decodes off it.
            Drawable d = getContext().getDrawable(Integer.parseInt(uri.getPath().replace("/", "")));
            pipeline.put(uri, d);
            setImageDrawable(d);
        } else {
            // Other schemes fall to ImageView, so http and https URIs show nothing, whereas Fresco
            // fetches them in the background.
            super.setImageURI(uri);
        }
    }
}
