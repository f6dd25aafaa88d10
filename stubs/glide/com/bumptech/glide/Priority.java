// Stand-in for com.github.bumptech.glide:glide (image loader, an AAR): load priorities.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
