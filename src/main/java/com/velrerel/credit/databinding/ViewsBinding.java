package com.velrerel.credit.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The credit module's bindings bind no variables: each holds the views of its layout, found once
 * by id.
 */
public abstract class ViewsBinding extends ViewDataBinding {
  protected ViewsBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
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
