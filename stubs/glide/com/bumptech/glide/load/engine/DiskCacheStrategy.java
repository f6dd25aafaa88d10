// Stand-in for com.github.bumptech.glide:glide (image loader, an AAR): whether loaded images are
// kept on disk; this stand-in keeps none on disk, so the value is only recorded.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy("ALL");
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy("NONE");
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy("DATA");
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy("RESOURCE");
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy("AUTOMATIC");

    private final String name;

    private DiskCacheStrategy(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
