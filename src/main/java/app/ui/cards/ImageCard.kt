/*
 * Wraps CardContentHolder.content in a full-width Material 3 Card with rounded corners and a
 * resource colour, and forwards taps to onCardClicked.
 */
package app.ui.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.res.ColorRes2
import app.res.DimenRes

@Composable
internal fun ImageCard(
    modifier: Modifier = Modifier,
    onCardClicked: () -> Unit = {}
) {
    // Passing onClick makes the whole Card clickable with its default feedback. With the default
    // empty callback, taps show feedback but do nothing.
    Card(
        onClick = onCardClicked,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius)),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = ColorRes2.cardBackground)),
        content = CardContentHolder.content,
    )
}
