/*
 * Holds the order issue form's views. The two included layouts arrive as bindings built by the
 * subclass, while the message box, photo areas, image and buttons are found by id from the root in
 * this constructor. Every field is public and final, set once at construction.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.R;

/**
 * Views of fragment_send_order_issue: an order problem with its photo, under the toolbar (header)
 * and the order it is about (orderDetails).
 */
public abstract class FragmentSendOrderIssueBinding extends ViewDataBinding {
    public final LayoutCustomToolbarBinding header;
    public final IssuedOrderLayoutBinding orderDetails;
    public final EditText problemMessage;
    public final View takePhotoLayout;
    public final View photoLayout;
    public final ImageView image;
    public final Button changePhotoBtn;
    public final Button btSubmit;

    protected FragmentSendOrderIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutCustomToolbarBinding header, IssuedOrderLayoutBinding orderDetails) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.orderDetails = orderDetails;
        // These views are found here rather than passed in, so a subclass supplies only the two
        // included bindings.
        problemMessage = _root.findViewById(R.id.problemMessage);
        takePhotoLayout = _root.findViewById(R.id.takePhotoLayout);
        photoLayout = _root.findViewById(R.id.photoLayout);
        image = _root.findViewById(R.id.image);
        changePhotoBtn = _root.findViewById(R.id.changePhotoBtn);
        btSubmit = _root.findViewById(R.id.btSubmit);
    }
}
