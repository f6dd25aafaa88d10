/*
 * Wraps a plain string as literal text for an AmountMessage.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import app.content.TextSource

class LiteralAmountMessage(message: String) : AmountMessage(TextSource.LiteralText(message))
