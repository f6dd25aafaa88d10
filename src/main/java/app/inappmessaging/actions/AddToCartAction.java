package app.inappmessaging.actions;

import org.greenrobot.eventbus.EventBus;

import com.velrerel.basemodule.inappmessaging.CustomAction;
import com.velrerel.basemodule.models.MessageEvent;

public final class AddToCartAction implements CustomAction {

  @Override
  public void perform(String argument) {
    // The argument is forwarded unchanged, null included, in the fourth slot (pushNotificationArgument).
    EventBus.getDefault().post(
        new MessageEvent("add_to_cart_argument_action",
            null, null, argument, null));
  }
}
