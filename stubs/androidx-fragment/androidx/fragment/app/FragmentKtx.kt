// Stand-in for androidx.fragment:fragment-ktx (Google-only AAR): fragment results and the `by viewModels()` family.
@file:JvmName("FragmentKt")
package androidx.fragment.app

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun Fragment.setFragmentResult(requestKey: String, result: Bundle) = parentFragmentManager.setFragmentResult(requestKey, result)

fun Fragment.clearFragmentResult(requestKey: String) = parentFragmentManager.clearFragmentResult(requestKey)

fun Fragment.setFragmentResultListener(requestKey: String, listener: (requestKey: String, bundle: Bundle) -> Unit) {
    parentFragmentManager.setFragmentResultListener(requestKey, this) { key, bundle -> listener(key, bundle) }
}

fun Fragment.clearFragmentResultListener(requestKey: String) = parentFragmentManager.clearFragmentResultListener(requestKey)

/**
 * This stub takes no extrasProducer parameter, unlike the library's viewModels, so creation extras
 * cannot be passed here.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(VM::class, { ownerProducer().viewModelStore },
    factoryProducer ?: { ViewModelProvider.NewInstanceFactory.instance.let { f -> (ownerProducer() as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: f } })

inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(VM::class, { requireActivity().viewModelStore },
    factoryProducer ?: { requireActivity().defaultViewModelProviderFactory })

/** `fm.commit { ... }`. */
inline fun FragmentManager.commit(allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val tx = beginTransaction()
    tx.body()
    if (allowStateLoss) tx.commitAllowingStateLoss() else tx.commit()
}
