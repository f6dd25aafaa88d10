package helpers

import com.urbanairship.UAirship
import com.urbanairship.actions.Action
import com.urbanairship.messagecenter.Message

/** The app's Airship settings: which Message Center messages show and who opens web pages. */
object AirshipHelper {

    /** Airship's names for the open-a-web-page actions that the app's own action takes over. */
    private val WEB_PAGE_ACTION_NAMES = arrayOf("open_external_url_action", "^u")

    /** A message shows when it has a title; untitled messages carry no content for the inbox. */
    @JvmStatic
    fun shouldDisplay(message: Message): Boolean = !message.title.isNullOrBlank()

    @JvmStatic
    fun registerWebPageAction(action: Action) {
        UAirship.shared().actionRegistry.registerAction(action, *WEB_PAGE_ACTION_NAMES)
    }
}
