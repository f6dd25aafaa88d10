/*
 * Binds the verification layout and sends clicks on its back and call buttons to a
 * VerificationFragmentHandler. Two click listeners are created with source ids 1 and 2. After a
 * full invalidate, executeBindings attaches id 1 to the back button and id 2 to the call button.
 * _internalCallbackOnClick then reads mHandler at click time and calls onBackClicked for id 1 or
 * the call action for id 2. There are no nested bindings, so mDirtyFlags is the only state.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import homeids.BindingVariableIds;
import homeids.ViewIds;

public class FragmentVerificationBindingImpl extends FragmentVerificationBinding implements com.velrerel.homemodule.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include tags exist in this layout, so the included-layout table is null.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.verificationScrollView, 3);
        sViewsWithIds.put(ViewIds.verificationLogoImage, 4);
        sViewsWithIds.put(ViewIds.verificationSubtitleText, 5);
        sViewsWithIds.put(ViewIds.verificationMessageText, 6);
        sViewsWithIds.put(ViewIds.verificationTitleText, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: root (0), the back and call buttons found by binding tag (1, 2), and five
        // views by id (3 to 7).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is tracked. The call button comes from slot
        // 2 and the back button from slot 1, which is the reverse of their parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.ScrollView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Both buttons receive listeners in executeBindings. Clearing their binding tags marks
        // them as handled.
        this.callButton.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.velrerel.homemodule.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.velrerel.homemodule.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariableIds.handler == variableId) {
            setHandler((com.velrerel.homemodule.platform.view.verification.VerificationFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(com.velrerel.homemodule.platform.view.verification.VerificationFragmentHandler Handler) {
        // Bit 0x1 records the change, but executeBindings does not test it. The listeners read
        // mHandler at click time, so they do not need to be reattached.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock so that concurrent setters do not
        // lose their updates.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidate, such as the one at the end of the
        // constructor.
        if ((dirtyFlags & 0x2L) != 0) {
            this.callButton.setOnClickListener(mCallback3);
            this.backButton.setOnClickListener(mCallback2);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A local copy keeps the null check and the call on the same object. With no
                // handler set, the click does nothing.
                com.velrerel.homemodule.platform.view.verification.VerificationFragmentHandler handler = mHandler;
                if (handler != null) {
                    handler.onBackClicked();
                }
                break;
            }
            case 2: {
                com.velrerel.homemodule.platform.view.verification.VerificationFragmentHandler handler = mHandler;
                if (handler != null) {
                    handler.onClickCallVelrerel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
