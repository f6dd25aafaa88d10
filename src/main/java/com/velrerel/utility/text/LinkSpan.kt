package com.velrerel.utility.text

/**
 * A part of a text that TextBuilder styles as a link: [text] is found in the whole text and shown
 * in the font [fontRes] and, when given, the colour [colorRes].
 */
class LinkSpan(val text: String, val fontRes: Int, val colorRes: Int = 0)
