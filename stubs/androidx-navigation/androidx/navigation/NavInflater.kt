// Stand-in for androidx.navigation:navigation-runtime (Google-only AAR): reads a graph from res/navigation XML
// (navigation, fragment, dialog, include, action, argument, deepLink).
package androidx.navigation

import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Bundle
import org.xmlpull.v1.XmlPullParser

class NavInflater(private val context: Context) {

    fun inflate(graphResId: Int): NavGraph {
        val parser = context.resources.getXml(graphResId)
        try {
            var type = parser.next()
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) type = parser.next()
            check(type == XmlPullParser.START_TAG) { "No start tag found" }
            val root = inflateNode(parser)
            require(root is NavGraph) { "Root element <${parser.name}> did not inflate into a NavGraph" }
            return root
        } finally {
            parser.close()
        }
    }

    private fun attrs(parser: XmlResourceParser): Map<String, Int> =
        (0 until parser.attributeCount).associateBy { parser.getAttributeName(it) }

    private fun inflateNode(parser: XmlResourceParser): NavDestination {
        val a = attrs(parser)
        val tag = parser.name
        // Any tag other than navigation becomes a plain destination here, whereas the library
        // throws for a tag with no registered navigator.
        val dest: NavDestination = when (tag) {
            "navigation" -> NavGraph().also { g -> a["startDestination"]?.let { g.setStartDestination(parser.getAttributeResourceValue(it, 0)) } }
            else -> NavDestination(tag)
        }
        a["id"]?.let { dest.id = parser.getAttributeResourceValue(it, 0) }
        // A label given as a string resource is not resolved to its text here, unlike the library.
        a["label"]?.let { dest.label = parser.getAttributeValue(it) }
        a["name"]?.let {
            val name = parser.getAttributeValue(it)
            dest.className = if (name.startsWith(".")) context.packageName + name else name
        }
        val depth = parser.depth
        var type = parser.next()
        while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && parser.depth <= depth)) {
            if (type == XmlPullParser.START_TAG && parser.depth == depth + 1) {
                when (parser.name) {
                    "action" -> inflateAction(parser, dest)
                    "argument" -> inflateArgument(parser)?.let { (name, arg) -> dest.addArgument(name, arg) }
                    "deepLink" -> attrs(parser)["uri"]?.let { dest.addDeepLink(parser.getAttributeValue(it).replace("\${applicationId}", context.packageName)) }
                    "include" -> attrs(parser)["graph"]?.let { (dest as? NavGraph)?.addDestination(inflate(parser.getAttributeResourceValue(it, 0))) }
                    else -> if (dest is NavGraph) dest.addDestination(inflateNode(parser))
                }
            }
            type = parser.next()
        }
        return dest
    }

    private fun inflateAction(parser: XmlResourceParser, dest: NavDestination) {
        val a = attrs(parser)
        val id = a["id"]?.let { parser.getAttributeResourceValue(it, 0) } ?: return
        val options = NavOptions.Builder()
            .setLaunchSingleTop(a["launchSingleTop"]?.let { parser.getAttributeBooleanValue(it, false) } ?: false)
            .setPopUpTo(a["popUpTo"]?.let { parser.getAttributeResourceValue(it, -1) } ?: -1,
                a["popUpToInclusive"]?.let { parser.getAttributeBooleanValue(it, false) } ?: false)
            .build()
        val action = NavAction(a["destination"]?.let { parser.getAttributeResourceValue(it, 0) } ?: 0, options)
        val depth = parser.depth
        var type = parser.next()
        val defaults = Bundle()
        while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && parser.depth <= depth)) {
            if (type == XmlPullParser.START_TAG && parser.name == "argument") {
                inflateArgument(parser)?.let { (name, arg) -> if (arg.isDefaultValuePresent) NavDestination.putValue(defaults, name, arg.defaultValue) }
            }
            type = parser.next()
        }
        if (!defaults.isEmpty) action.defaultArguments = defaults
        dest.putAction(id, action)
    }

    private fun inflateArgument(parser: XmlResourceParser): Pair<String, NavArgument>? {
        val a = attrs(parser)
        val name = a["name"]?.let { parser.getAttributeValue(it) } ?: return null
        val nullable = a["nullable"]?.let { parser.getAttributeBooleanValue(it, false) } ?: false
        val argType = a["argType"]?.let { parser.getAttributeValue(it) }
        val raw = a["defaultValue"]?.let { parser.getAttributeValue(it) } ?: return name to NavArgument(nullable, null, false, argType)
        val value: Any? = when {
            raw == "@null" || (raw == "@0" && argType != "reference" && argType != "integer") || raw == "null" -> null
            // A resource default such as a drawable is not resolved and becomes 0, as does an
            // unparsable number, whereas the library resolves it or throws.
            argType == "integer" || argType == "reference" -> if (raw.startsWith("0x")) raw.substring(2).toLong(16).toInt() else raw.toIntOrNull() ?: 0
            argType == "long" -> raw.removeSuffix("L").toLongOrNull() ?: 0L
            argType == "boolean" -> raw.toBoolean()
            argType == "float" -> raw.toFloatOrNull() ?: 0f
            // Without argType, only int and boolean are inferred, whereas the library also infers
            // long and float, which stay strings here.
            argType == null && raw.toIntOrNull() != null -> raw.toInt()
            argType == null && (raw == "true" || raw == "false") -> raw.toBoolean()
            else -> raw
        }
        return name to NavArgument(nullable, value, true, argType)
    }
}
