// Stand-in for androidx.fragment:fragment (Google-only AAR): Fragment, moved through its lifecycle by its
// FragmentManager (attach, create, view created and put in its container, start, resume, and back down).
// Java, as the original, so that Kotlin callers use both `activity` and getActivity().
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import java.util.ArrayList;
import java.util.List;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory, ActivityResultCaller {
    static final int INITIALIZING = 0;
    static final int ATTACHED = 1;
    static final int CREATED = 2;
    static final int VIEW_CREATED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager manager;
    FragmentManager childManager;
    Fragment parent;
    int containerId;
    boolean added;
    boolean removing;
    boolean hiddenFlag;
    boolean inBackStack;
    String mTag;
    private int mContentLayoutId;
    private Bundle mArguments;
    private ViewModelStore mStore;
    private LifecycleRegistry mLifecycleRegistry = LifecycleRegistry.Companion.createUnsafe(this);
    private FragmentViewLifecycleOwner mViewOwner;
    private final MutableLiveData<LifecycleOwner> mViewOwnerLiveData = new MutableLiveData<>();
    private final List<Runnable> mPendingLaunchers = new ArrayList<>();
    private int mNextKey;
    private Fragment mTarget;
    private int mTargetRequestCode;
    View mView;
    ViewGroup mContainer;

    public Fragment() {}

    public Fragment(int contentLayoutId) {
        mContentLayoutId = contentLayoutId;
    }

    // ---- state ----

    public void setArguments(Bundle args) {
        // Throws once created under a manager, even with no saved state; the library throws only
        // when isStateSaved() is true.
        if (manager != null && state >= CREATED) throw new IllegalStateException("Fragment already added and state has been saved");
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final Bundle requireArguments() {
        if (mArguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return mArguments;
    }

    public final String getTag() {
        return mTag;
    }

    public final int getId() {
        return containerId;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (manager == null) throw new IllegalStateException("Can't access ViewModels from detached fragment");
        if (mStore == null) mStore = new ViewModelStore();
        return mStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A plain AndroidViewModelFactory, so ViewModels taking a SavedStateHandle cannot be made,
        // unlike the library's saved-state factory.
        return new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Only the application is put in the extras; the library also adds the saved-state owner,
        // the store owner and the arguments.
        MutableCreationExtras extras = new MutableCreationExtras(CreationExtras.Empty.INSTANCE);
        if (host != null && host.getApplication() != null) {
            extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, host.getApplication());
        }
        return extras;
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return mView;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return host;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public final Fragment getParentFragment() {
        return parent;
    }

    public final Fragment requireParentFragment() {
        if (parent == null) {
            throw new IllegalStateException(host == null ? "Fragment " + this + " is not attached to any Fragment or host"
                    : "Fragment " + this + " is not a child Fragment, it is directly attached to " + host);
        }
        return parent;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    /**
     * Always false in this stub; the library returns true after FragmentTransaction.detach until
     * attach.
     */
    public final boolean isDetached() {
        return false;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isHidden() {
        return hiddenFlag;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    /**
     * Always false in this stub; the library returns true for fragments inflated from a fragment
     * tag in a layout.
     */
    public final boolean isInLayout() {
        return false;
    }

    public final boolean isVisible() {
        return isAdded() && !isHidden() && mView != null && mView.getWindowToken() != null && mView.getVisibility() == View.VISIBLE;
    }

    public final boolean isStateSaved() {
        return manager != null && manager.isStateSaved();
    }

    public final LayoutInflater getLayoutInflater() {
        return onGetLayoutInflater(null);
    }

    /**
     * Plain inflater of the context, unlike the library, whose inflater goes through the host and
     * gets the child manager's factory for fragment tags.
     */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext());
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (mViewOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return mViewOwner;
    }

    public LiveData<LifecycleOwner> getViewLifecycleOwnerLiveData() {
        return mViewOwnerLiveData;
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return manager;
    }

    @Deprecated
    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        if (childManager == null) {
            childManager = new FragmentManager(host, this);
            childManager.moveAllTo(Math.min(state, childManager.maxStateFromHost()));
        }
        return childManager;
    }

    @Deprecated
    public void setTargetFragment(Fragment fragment, int requestCode) {
        // Stored with no checks, where the library rejects a target from another manager or one
        // that loops back to this fragment.
        mTarget = fragment;
        mTargetRequestCode = requestCode;
    }

    @Deprecated
    public final Fragment getTargetFragment() {
        return mTarget;
    }

    @Deprecated
    public final int getTargetRequestCode() {
        return mTargetRequestCode;
    }

    // ---- actions ----

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireActivity().startActivity(intent, options);
    }

    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    @Deprecated
    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return host != null && host.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return registerLazily(contract, callback, null);
    }

    @Override
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                            ActivityResultRegistry registry, ActivityResultCallback<O> callback) {
        return registerLazily(contract, callback, registry);
    }

    private <I, O> ActivityResultLauncher<I> registerLazily(final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback,
                                                            final ActivityResultRegistry givenRegistry) {
        // The key holds the identity hash, not a saved fragment id as in the library, so a
        // recreated fragment gets other keys.
        final String key = "fragment_" + System.identityHashCode(this) + "_rq#" + mNextKey++;
        final Object[] delegate = new Object[1];
        Runnable register = () -> {
            if (delegate[0] == null) {
                ActivityResultRegistry registry = givenRegistry != null ? givenRegistry : requireActivity().getActivityResultRegistry();
                delegate[0] = registry.register(key, this, contract, callback);
            }
        };
        // From CREATED on this registers at once, where the library throws past CREATED; earlier
        // it waits for performCreate, after onCreate, whereas the library registers at attach.
        if (state >= CREATED) register.run(); else mPendingLaunchers.add(register);
        return new ActivityResultLauncher<I>() {
            @SuppressWarnings("unchecked")
            @Override
            protected void launchInput(I input) {
                if (delegate[0] == null) throw new IllegalStateException("Operation cannot be started before fragment is in created state");
                ((ActivityResultLauncher<I>) delegate[0]).launch(input);
            }

            @Override
            public void unregister() {
                if (delegate[0] != null) ((ActivityResultLauncher<?>) delegate[0]).unregister();
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    // ---- callbacks ----

    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Deprecated
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    /**
     * Ignored in this stub; the library records the flag so the host asks this fragment for its
     * options menu.
     */
    @Deprecated
    public void setHasOptionsMenu(boolean hasMenu) {}

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {}

    public void onAttach(Context context) {}

    @Deprecated
    public void onAttach(Activity activity) {}

    public void onCreate(Bundle savedInstanceState) {}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mContentLayoutId != 0 ? inflater.inflate(mContentLayoutId, container, false) : null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {}

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {}

    public void onViewStateRestored(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onPause() {}

    public void onStop() {}

    public void onLowMemory() {}

    public void onDestroyView() {}

    public void onDestroy() {}

    public void onDetach() {}

    public void onHiddenChanged(boolean hidden) {}

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + (mTag != null ? " tag=" + mTag : "") + "}";
    }

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            // Failures give a plain RuntimeException, where the library throws
            // Fragment.InstantiationException and also sets the arguments' class loader.
            Fragment f = (Fragment) Class.forName(fname, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
            f.setArguments(args);
            return f;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + fname, e);
        }
    }

    public static Fragment instantiate(Context context, String fname) {
        return instantiate(context, fname, null);
    }

    // ---- driven by FragmentManager ----

    @SuppressWarnings("deprecation")
    void performAttach(FragmentActivity activity, FragmentManager fm, Fragment parentFragment) {
        host = activity;
        manager = fm;
        parent = parentFragment;
        // Both onAttach forms are always called and no lifecycle callback is checked for a super
        // call, unlike the library, which throws SuperNotCalledException.
        onAttach((Context) activity);
        onAttach((Activity) activity);
        state = ATTACHED;
    }

    void performCreate() {
        // Saved state is always null in this stub, here and in performCreateView.
        onCreate(null);
        for (Runnable r : mPendingLaunchers) r.run();
        mPendingLaunchers.clear();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        state = CREATED;
        if (childManager != null) childManager.dispatchState(CREATED);
    }

    @SuppressWarnings("deprecation")
    void performCreateView(ViewGroup container) {
        mContainer = container;
        FragmentViewLifecycleOwner owner = new FragmentViewLifecycleOwner(this);
        mViewOwner = owner;
        LayoutInflater inflater = onGetLayoutInflater(null);
        View created = onCreateView(inflater, container, null);
        mView = created;
        if (created != null) {
            // Unlike the library, the view gets no ViewTree lifecycle or ViewModel store owner
            // from this fragment.
            FragmentManager.viewFragments.put(created, this);
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (hiddenFlag) created.setVisibility(View.GONE);
            if (container != null && created.getParent() == null) container.addView(created);
            FragmentContainerView.populate(created, getChildFragmentManager());
            onViewCreated(created, null);
            mViewOwnerLiveData.setValue(owner);
        } else {
            mViewOwner = null;
        }
        onActivityCreated(null);
        onViewStateRestored(null);
        state = VIEW_CREATED;
        if (childManager != null) childManager.dispatchState(VIEW_CREATED);
    }

    void performStart() {
        onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (mViewOwner != null) mViewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        state = STARTED;
        if (childManager != null) childManager.dispatchState(STARTED);
    }

    void performResume() {
        onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (mViewOwner != null) mViewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        state = RESUMED;
        if (childManager != null) childManager.dispatchState(RESUMED);
    }

    void performPause() {
        if (childManager != null) childManager.dispatchState(STARTED);
        if (mViewOwner != null) mViewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
        state = STARTED;
    }

    void performStop() {
        if (childManager != null) childManager.dispatchState(VIEW_CREATED);
        if (mViewOwner != null) mViewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
        state = VIEW_CREATED;
    }

    void performDestroyView() {
        if (childManager != null) childManager.dispatchState(CREATED);
        if (mViewOwner != null) mViewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroyView();
        if (mView != null) {
            if (mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
            FragmentManager.viewFragments.remove(mView);
        }
        mView = null;
        mContainer = null;
        mViewOwner = null;
        mViewOwnerLiveData.setValue(null);
        state = CREATED;
    }

    void performDestroy() {
        if (childManager != null) childManager.dispatchState(INITIALIZING);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        if (mStore != null) mStore.clear();
        mStore = null;
        state = ATTACHED;
    }

    void performDetach() {
        onDetach();
        childManager = null;
        host = null;
        manager = null;
        parent = null;
        state = INITIALIZING;
        mLifecycleRegistry = LifecycleRegistry.Companion.createUnsafe(this);
    }
}

/** The lifecycle of a fragment's view, from onCreateView to onDestroyView. */
class FragmentViewLifecycleOwner implements LifecycleOwner, ViewModelStoreOwner {
    final Fragment fragment;
    final LifecycleRegistry registry;

    FragmentViewLifecycleOwner(Fragment fragment) {
        this.fragment = fragment;
        this.registry = LifecycleRegistry.Companion.createUnsafe(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return fragment.getViewModelStore();
    }
}
