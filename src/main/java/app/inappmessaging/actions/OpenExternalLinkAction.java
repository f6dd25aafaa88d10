package app.inappmessaging.actions;

import org.greenrobot.eventbus.EventBus;

import com.velrerel.basemodule.inappmessaging.CustomAction;
import com.velrerel.basemodule.models.MessageEvent;

public final class OpenExternalLinkAction implements CustomAction {

  @Override
  public void perform(String argument) {
    // The argument is forwarded unchanged, null included, in the fourth slot (pushNotificationArgument).
    EventBus.getDefault().post(new MessageEvent(
        "open_external_link_argument_action", null, null, argument, null));
  }
}
