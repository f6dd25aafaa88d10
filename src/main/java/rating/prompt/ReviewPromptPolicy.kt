/*
 * Decides whether to show from two stored counters, giving true only below three recorded denials
 * and while the order counter is zero.
 */
package rating.prompt

import app.prefs.AppPreferences

class ReviewPromptPolicy(private val sharedPrefHelper: AppPreferences) {
  companion object

  fun shouldShow(): Boolean =
    sharedPrefHelper.getLoggingLocationDeniedCount() < 3 &&
      sharedPrefHelper.getLoggingLocationOrderCount() == 0

  fun advance() {
    // Cycles the order counter through 0..3.
    val next = (sharedPrefHelper.getLoggingLocationOrderCount() + 1) % 4
    sharedPrefHelper.setLoggingLocationOrderCount(next)
  }

  fun reset() {
    // With -1, the next advance yields 0, so showing becomes due again right after a reset.
    sharedPrefHelper.setLoggingLocationOrderCount(-1)
    sharedPrefHelper.setLoggingLocationDeniedCount(0)
  }

  fun recordDenied() {
    val denied = sharedPrefHelper.getLoggingLocationDeniedCount() + 1
    sharedPrefHelper.setLoggingLocationDeniedCount(denied)
  }
}
