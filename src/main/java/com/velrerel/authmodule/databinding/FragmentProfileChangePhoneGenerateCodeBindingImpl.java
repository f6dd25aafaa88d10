package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.changephone.profile.generatecode.ProfileChangePhoneGenerateCodeFragment;
import com.velrerel.authmodule.platform.view.changephone.profile.generatecode.ProfileChangePhoneGenerateCodeViewModel;
import com.velrerel.utility.NotNullObservableField;

/**
 * Dirty flag bits: 0x1 is the mobile observable, 0x2 is the view model, 0x4 is the fragment and
 * 0x8 is a full invalidate. The mask 0xb in executeBindings covers 0x1, 0x2 and 0x8. It leaves out
 * 0x4 because a fragment change alters no view.
 */
public class FragmentProfileChangePhoneGenerateCodeBindingImpl extends FragmentProfileChangePhoneGenerateCodeBinding implements OnClickListener.Listener {

    /* Member variables */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * This maps view ids without a binding expression to their slot in the bindings array. Views
     * that have expressions are found by their tags instead.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener generateCodeClickListener;
    /**
     * It starts as -1 (all bits set), so the first executeBindings run sees every flag as dirty.
     */
    private long dirtyFlags = -1L;



    /* Input variables data-binding listeners */
    private InverseBindingListener phoneTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This reads the text the user typed back into the view model. If the view model or
            // its mobile field is null, the input is dropped.
            String phone = TextViewBindingAdapter.getTextString(phoneInput);
            if (viewModel != null) {
                final NotNullObservableField notNullPhone = viewModel.getMobile();
                if (notNullPhone != null) {
                    notNullPhone.set(phone);
                }
            }
        }
    };

    /* Constructors */
    public FragmentProfileChangePhoneGenerateCodeBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        // The 6 is the size of the bindings array, slots 0 to 5. It must match the highest index
        // used in the private constructor plus one.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent,
                root,
                6,
                includedLayouts,
                viewIdMap));
    }

    private FragmentProfileChangePhoneGenerateCodeBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The slot indexes here must match both the tag order and viewIdMap. Slot 0 is the root.
        // Slots 4 and 5 come from viewIdMap.
        super(dataBindingComponent, root, 1,
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[4],
                (AppCompatButton) bindings[3],
                (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[5]);
        // This clears the binding tags so the views no longer look unbound after mapBindings has
        // read them.
        this.backButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.generateCodeButton.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 are the sourceIds switched on in _internalCallbackOnClick, so each pair
        // must stay in step.
        backClickListener = new OnClickListener(this, 1);
        generateCodeClickListener = new OnClickListener(this, 2);
        // This forces the first full bind, which attaches the click listeners and the text
        // watcher.
        invalidateAll();
    }


    /**
     * Handles a change of the observable registered at the given local field index.
     *
     * @param index    - the local field index of the registered observable
     * @param localObj - the observable holding the watched value
     * @param fieldId  - the id of the changed property
     * @return Return true if the change should invalidate the binding
     */
    @Override
    protected boolean onFieldChange(int index, Object localObj, int fieldId) {
        switch (index) {
        case 0 :
            // Index 0 is the slot passed to updateRegistration(0, ...) in executeBindings.
            return onPhoneInputChanged((NotNullObservableField) localObj, fieldId);
        }
        return false;
    }


    /**
     * Input variables handlers.
     */
    private boolean onPhoneInputChanged(NotNullObservableField field, int index) {
        // Only a change of the field's value property marks 0x1. Any other property id is ignored
        // and does not rebind.
        if (index == BindingVariables.field) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Dispatches clicks from the generated listeners by their callback id.
     *
     * @param sourceId the callback id given to the listener that was clicked.
     * @param view     the view that initiated the callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1 :
                // The field is copied to a local so a concurrent setter cannot null it between the
                // check and the call. A click before a fragment is set does nothing.
                ProfileChangePhoneGenerateCodeFragment fragment_backButton = this.fragment;
                if (fragment_backButton != null) {
                    fragment_backButton.onBackClicked();
                }
                break;
            case 2 :
                ProfileChangePhoneGenerateCodeFragment fragment_generateCodeButton = this.fragment;
                if (fragment_generateCodeButton != null) {
                    fragment_generateCodeButton.onGenerateCodeClicked();
                }
                break;
        }
    }


    /**
     * Each setter marks its dirty flag, notifies the property change and requests a rebind.
     */
    @Override
    public void setGenerateCodeViewModel(ProfileChangePhoneGenerateCodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 falls inside the 0xb mask, so a new view model re-registers the observer and
            // rewrites the phone text.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setGenerateCodeFragment(ProfileChangePhoneGenerateCodeFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setGenerateCodeViewModel((ProfileChangePhoneGenerateCodeViewModel) variable);
        } else {
            // An unknown variable id returns false, which tells the caller the variable does not
            // belong to this layout.
            if (BindingVariables.fragment != variableId) {
                return false;
            }
            setGenerateCodeFragment((ProfileChangePhoneGenerateCodeFragment) variable);
        }
        return true;
    }


    /**
     * Get the flag for whether or not there are pending changes that need to be reflected in the ui components
     *
     * @return true if UI updates are pending based on data changes, false otherwise
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }


    /**
     * Marks the whole binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing. That is enough because 0x8 already satisfies every
            // mask checked in executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }


    /**
     * Reads the bound variables and updates the views for the dirty flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // The flags are read and cleared under the lock. A change that arrives during the bind
            // sets fresh bits and triggers another pass.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ProfileChangePhoneGenerateCodeViewModel viewModel = this.viewModel;

        String mobile = null;
        if ((dirtyFlag & 0xbL) != 0) {
            NotNullObservableField notNullMobile = null;
            if (viewModel != null) {
                notNullMobile = viewModel.getMobile();
            }

            // This runs even when the field is null, so the observer is unregistered from an old
            // view model's field.
            updateRegistration(0, notNullMobile);

            if (notNullMobile != null) {
                mobile = (String) notNullMobile.get();
            }
        }


        // write data to the ui
        if ((dirtyFlag & 0x8L) != 0) {
            // This only runs on 0x8, so listeners and the watcher are attached once per full
            // invalidate rather than on every data change.
            this.backButton.setOnClickListener(backClickListener);
            this.generateCodeButton.setOnClickListener(generateCodeClickListener);

            // implements the two way binding
            TextViewBindingAdapter.setTextWatcher(this.phoneInput,
                    null, null, null, phoneTextWatcher);
        }
        if ((dirtyFlag & 0xbL) != 0) {
            // A null mobile, when there is no view model or no field, is written as empty text.
            TextViewBindingAdapter.setText(this.phoneInput, mobile);
        }

    }


    static {
        viewIdMap.put(ViewIds.titleText, 4);
        viewIdMap.put(ViewIds.phoneInputLayout, 5);
    }


}
