package app.inappmessaging.actions;

import org.greenrobot.eventbus.EventBus;

import com.velrerel.basemodule.inappmessaging.CustomAction;
import com.velrerel.basemodule.models.MessageEvent;

public final class OpenDeepLinkAction implements CustomAction {

  @Override
  public void perform(String argument) {
    // Unlike the other actions, the argument goes in the fifth slot (deepLink).
    EventBus.getDefault().post(new MessageEvent(
        "open_deep_link_argument_action",
        null, null, null, argument));
  }
}
