/*
 * Typed view holder for the camera permission sheet. The subclass maps three ids and passes the
 * views through this constructor, which stores them as public fields. The static inflate methods
 * let the data binding library build the subclass and cast it back to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_camera_permission_bottom_sheet_dialog (the camera permission request sheet), in LayoutCameraPermissionBottomSheetDialogBindingImpl's order. */
public abstract class LayoutCameraPermissionBottomSheetDialogBinding extends ViewDataBinding {

    @NonNull public final android.widget.Button button;
    @NonNull public final android.widget.TextView messageText;
    @NonNull public final android.widget.TextView titleText;

    /**
     * The two TextView parameters share a type, so swapping messageText and titleText would still
     * compile but bind the wrong views.
     */
    protected LayoutCameraPermissionBottomSheetDialogBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.Button button,
            android.widget.TextView messageText,
            android.widget.TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static LayoutCameraPermissionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutCameraPermissionBottomSheetDialogBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_camera_permission_bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCameraPermissionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the view detached; the caller adds it.
        return inflate(inflater, null, false);
    }
}
