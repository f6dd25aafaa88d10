// Stand-in for androidx.lifecycle:lifecycle-viewmodel: the owner defaults that Compose's viewModel() reads.
@file:JvmName("ViewModelStoreOwnerDefaults")
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

val ViewModelStoreOwner.viewModelProviderFactory: ViewModelProvider.Factory
    get() = ViewModelProvider.defaultFactory(this)

val ViewModelStoreOwner.viewModelCreationExtras: CreationExtras
    get() = ViewModelProvider.defaultCreationExtras(this)
