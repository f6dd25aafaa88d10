/*
 * Declares the typed view fields of a notifications screen (close button, title, grid list and
 * empty-state text) plus the fragment variable that subclasses bind against. The constructor
 * forwards the framework arguments and stores the four views. setFragment is left to the
 * implementing class, which decides how a fragment change reaches the views.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.platform.view.notifications.NotificationsFragment;
import com.velrerel.utility.custom_views.GridRecyclerView;

public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final GridRecyclerView notificationsList;

  @NonNull
  public final TextView emptyText;

  /**
   * Read by subclasses when events fire; null until setFragment is called.
   */
  protected NotificationsFragment fragment;

  protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, AppCompatTextView titleView, GridRecyclerView notificationsList,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.notificationsList = notificationsList;
    this.emptyText = emptyText;
  }

  public abstract void setFragment(@Nullable NotificationsFragment fragment);
}
