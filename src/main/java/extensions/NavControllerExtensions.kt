package extensions

import androidx.navigation.NavController

/** Whether the current graph (or a graph it includes) holds the destination [destinationId]. */
fun NavController.hasDestination(destinationId: Int): Boolean = graph.findNode(destinationId) != null
