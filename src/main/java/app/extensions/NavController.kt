/*
 * Reports whether an id is on the back stack; getBackStackEntry throws when it is absent.
 */
package app.extensions

import androidx.navigation.NavController

fun NavController.hasBackStackEntry(id: Int): Boolean = try {
    getBackStackEntry(id)
    true
} catch (e: Exception) {
    false
}
