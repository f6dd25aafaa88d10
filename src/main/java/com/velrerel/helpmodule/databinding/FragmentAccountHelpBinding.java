/*
 * Binds the account help page by hand: the constructor finds the header's close button and wires
 * five problem rows, each tap going to whichever click handler is set at that moment. The handler
 * is plain state read by the listeners, not a binding variable, so setVariable rejects every id
 * and there is nothing to rebind.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.helpmodule.R;
import com.velrerel.helpmodule.platform.view.account.AccountHelpFragmentClickHandler;

/** Binding of fragment_account_help: the header's close button and one row per account problem. */
public class FragmentAccountHelpBinding extends ViewDataBinding {
    /** The included header's views. */
    public static final class Header {
        public final View closeButton;

        Header(View root) {
            closeButton = root.findViewById(R.id.closeButton);
        }
    }

    public final Header header;
    /**
     * Null until setClickHandler is called; every row listener checks it first, so taps made
     * before a handler is set, or after it is set to null, do nothing.
     */
    private AccountHelpFragmentClickHandler mClickHandler;

    public FragmentAccountHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The close button is searched only inside the view with id header, so that view must be
        // in the layout or the nested lookup throws NullPointerException.
        header = new Header(root.findViewById(R.id.header));
        // Listeners are attached once here and read the handler at tap time, so setting or
        // swapping the handler later needs no rewiring.
        root.findViewById(R.id.pointsSystemRow).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onPointsSystemClicked(); });
        root.findViewById(R.id.activateAccountRow).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onActivateAccountProblemClicked(); });
        root.findViewById(R.id.changePhoneRow).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onChangePhoneClicked(); });
        root.findViewById(R.id.changeAddressRow).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onChangeAddressOrShopNameClicked(); });
        root.findViewById(R.id.fillingInfoRow).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onFillingInfoProblemClicked(); });
        root.setTag(null);
        setRootTag(root);
    }

    public AccountHelpFragmentClickHandler getClickHandler() {
        return mClickHandler;
    }

    public void setClickHandler(AccountHelpFragmentClickHandler clickHandler) {
        mClickHandler = clickHandler;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
