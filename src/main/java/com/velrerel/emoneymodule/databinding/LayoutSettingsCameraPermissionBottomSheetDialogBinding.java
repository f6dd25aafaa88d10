/*
 * Gives typed access to the close image and the two buttons of the camera permission sheet layout,
 * and offers static inflate methods that return the matching binding. Inflation goes through the
 * data binding library with its default component, and the result is cast to this type, so the
 * concrete subclass is what supplies the views through the protected constructor.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_settings_camera_permission_bottom_sheet_dialog (the camera permission denied sheet: open settings or call support), in LayoutSettingsCameraPermissionBottomSheetDialogBindingImpl's order. */
public abstract class LayoutSettingsCameraPermissionBottomSheetDialogBinding extends ViewDataBinding {

    @NonNull public final android.widget.ImageView closeImage;
    @NonNull public final android.widget.Button primaryButton;
    @NonNull public final android.widget.Button secondaryButton;

    protected LayoutSettingsCameraPermissionBottomSheetDialogBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView closeImage,
            android.widget.Button primaryButton,
            android.widget.Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.closeImage = closeImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * root, when given, supplies layout parameters, and the new view is added to it only if
     * attachToRoot is true.
     */
    @NonNull
    public static LayoutSettingsCameraPermissionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutSettingsCameraPermissionBottomSheetDialogBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_settings_camera_permission_bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, for callers that add the returned root view
     * themselves.
     */
    @NonNull
    public static LayoutSettingsCameraPermissionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
