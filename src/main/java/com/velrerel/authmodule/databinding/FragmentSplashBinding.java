package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.splash.SplashViewModel;

/**
 * Views of the splash screen: the plain splash image and the full-screen background image that
 * replaces it where the theme enables one. Its one variable is the splash view model.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {

    public final AppCompatImageView splashImage;

    public final AppCompatImageView ivSplashImage;

    protected SplashViewModel mViewModel;

    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView splashImage, AppCompatImageView ivSplashImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashImage = splashImage;
        this.ivSplashImage = ivSplashImage;
    }

    public abstract void setViewModel(SplashViewModel viewModel);

    public SplashViewModel getViewModel() {
        return mViewModel;
    }
}
