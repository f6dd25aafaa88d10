// Stand-in for androidx.activity:activity (Google-only AAR): ComponentActivity, an Activity that is a
// LifecycleOwner, ViewModelStoreOwner and back-dispatcher owner, and registers activity-result launchers.
// Java, as the original, so that Kotlin callers use both `onBackPressedDispatcher` and its getter.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

public class ComponentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner,
        HasDefaultViewModelProviderFactory, OnBackPressedDispatcherOwner, ActivityResultRegistryOwner, ActivityResultCaller {

    private final LifecycleRegistry mLifecycleRegistry = LifecycleRegistry.Companion.createUnsafe(this);
    private ViewModelStore mViewModelStore;
    private OnBackPressedDispatcher mOnBackPressedDispatcher;
    private int mNextLocalKey;

    private final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry() {
        @Override
        public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input) {
            // A result known at once goes to its callback right here, inside launch(), while
            // androidx posts it to the main looper, so it arrives only after launch() returns.
            ActivityResultContract.SynchronousResult<O> synchronous = contract.getSynchronousResult(ComponentActivity.this, input);
            if (synchronous != null) {
                dispatchResult(requestCode, synchronous.getValue());
                return;
            }
            Intent intent = contract.createIntent(ComponentActivity.this, input);
            String[] permissions = intent.getStringArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS);
            if (ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && permissions != null) {
                requestPermissions(permissions, requestCode);
            } else if (ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST.equals(intent.getAction())) {
                IntentSender sender = intent.getParcelableExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST);
                Intent fillIn = intent.getParcelableExtra("androidx.activity.result.contract.extra.FILL_IN_INTENT");
                try {
                    // The flag mask and flag values are always 0 here; androidx passes the
                    // IntentSenderRequest's own flag mask and values.
                    startIntentSenderForResult(sender, requestCode, fillIn, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    // A failed send gives RESULT_CANCELED with null data here, while androidx
                    // passes an intent that holds the exception as an extra.
                    dispatchResult(requestCode, RESULT_CANCELED, null);
                }
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (mViewModelStore == null) {
            Object retained = getLastNonConfigurationInstance();
            mViewModelStore = retained instanceof ViewModelStore ? (ViewModelStore) retained : new ViewModelStore();
        }
        return mViewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Each call makes a new AndroidViewModelFactory, with no saved-state support, unlike
        // androidx, which keeps one SavedStateViewModelFactory so that view models can take a
        // SavedStateHandle.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras(CreationExtras.Empty.INSTANCE);
        if (getApplication() != null) extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, getApplication());
        return extras;
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (mOnBackPressedDispatcher == null) mOnBackPressedDispatcher = new OnBackPressedDispatcher(ComponentActivity.super::onBackPressed);
        return mOnBackPressedDispatcher;
    }

    @Override
    public final ActivityResultRegistry getActivityResultRegistry() {
        return mActivityResultRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        ProcessLifecycleOwner.owner().activityStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ProcessLifecycleOwner.owner().activityResumed();
    }

    @Override
    protected void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ProcessLifecycleOwner.owner().activityPaused();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        ProcessLifecycleOwner.owner().activityStopped();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (mViewModelStore != null && !isChangingConfigurations()) mViewModelStore.clear();
        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return mViewModelStore;
    }

    @Deprecated
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Deprecated
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mActivityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Deprecated
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent = new Intent()
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!mActivityResultRegistry.dispatchResult(requestCode, RESULT_OK, intent)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return registerForActivityResult(contract, mActivityResultRegistry, callback);
    }

    @Override
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                            ActivityResultRegistry registry, ActivityResultCallback<O> callback) {
        return registry.register("activity_rq#" + mNextLocalKey++, this, contract, callback);
    }
}
