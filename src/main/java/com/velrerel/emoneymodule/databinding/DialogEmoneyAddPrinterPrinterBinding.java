/*
 * Abstract binding base holding an animation, an icon, a title, a message text and a close icon.
 * The first four arrive from the subclass constructor; the constructor then finds ivClose itself
 * under the root.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DialogEmoneyAddPrinterPrinterBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final ImageView printerIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView messageText;

  /** The close icon the dialog's fragment reads (looked up by id). */
  @NonNull
  public final ImageView ivClose;

  protected DialogEmoneyAddPrinterPrinterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView progressAnimation, ImageView printerIcon,
      AppCompatTextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressAnimation = progressAnimation;
    this.printerIcon = printerIcon;
    this.titleText = titleText;
    this.messageText = messageText;
    // This search uses the module's own R id, unlike the ResourceIds table the subclass maps its
    // four views with, and it runs after those views are stored.
    this.ivClose = _root.findViewById(com.velrerel.emoneymodule.R.id.ivClose);
  }
}
