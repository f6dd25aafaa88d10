/*
 * Wraps a bitmap resource so that each get() builds a new BitmapDrawable against the given
 * Resources. Size, initialization and recycling are passed through to the wrapped resource. obtain
 * returns null for a null resource instead of building a wrapper.
 */
package app.decode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableResource
implements E0.v_2,
E0.r_2 {
    private final E0.v_2 resource;
    private final Resources resources;

    private BitmapDrawableResource(Resources resources, E0.v_2 resource) {
        this.resources = (Resources)Y0.i_2.d(resources);
        this.resource = (E0.v_2)Y0.i_2.d(resource);
    }

    public static E0.v_2 obtain(Resources resources, E0.v_2 resource) {
        if (resource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, resource);
    }

    @Override
    public BitmapDrawable get() {
        // Each call makes a new drawable over the same wrapped bitmap. The cast needs the wrapped
        // resource to hold a Bitmap.
        return new BitmapDrawable(this.resources, (Bitmap)this.resource.get());
    }

    @Override
    public int getSize() {
        return this.resource.getSize();
    }

    @Override
    public void initialize() {
        E0.v_2 resource = this.resource;
        // Only a wrapped resource that also implements E0.r_2 is initialized; any other is left as
        // it is.
        if (resource instanceof E0.r_2) {
            ((E0.r_2)resource).initialize();
        }
    }

    @Override
    public void recycle() {
        this.resource.recycle();
    }

    @Override
    public Class a() {
        return BitmapDrawable.class;
    }
}
