/*
 * Maps in-app message action keys to the CustomAction objects defined in this package, and find
 * looks an action up by its key. The map is filled once, when the class is first used, and each
 * key keeps one shared action object that every lookup reuses.
 */
package app.inappmessaging.actions;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import com.velrerel.basemodule.inappmessaging.CustomAction;

import java.util.HashMap;

public abstract class CustomActionRegistry {

  private static final HashMap actions;

  /**
   * Returns null for any key not in the map, including a null key, so callers must check before
   * calling perform.
   */
  public static final CustomAction find(String key) {
    return (CustomAction) actions.get(key);
  }

  static {
    actions = MapsKt.hashMapOf(
        TuplesKt.to("add_to_cart", new AddToCartAction()),
        TuplesKt.to("open_deep_link", new OpenDeepLinkAction()),
        TuplesKt.to("add_to_cart_make_your_own_bundle", new MakeOwnBundleAction()),
        TuplesKt.to("add_to_cart_multiple", new AddSeveralSkusAction()),
        TuplesKt.to("open_external_link", new OpenExternalLinkAction()));
  }
}
