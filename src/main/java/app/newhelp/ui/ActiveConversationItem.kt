/*
 * Renders one row of a conversation list: a round icon loaded from the conversation's icon value,
 * a ticket-number line, the title and a localized creation date, followed by a divider. A tap on
 * the row goes through notifyConversationClicked, which forwards to the caller's onClick only when
 * a conversation is present. The default null item therefore shows empty texts and ignores taps.
 */
package app.newhelp.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.settings3.AppConfig
import app.util.reformatDate
import app.util.toLatinDigits
import com.velrerel.helpmodule.core.data.model.newhelp.ActiveConversation
import coil.compose.rememberAsyncImagePainter
import java.util.Locale

/**
 * Both parameters have defaults, so ConversationItem() can be called with no arguments; it then
 * shows empty texts and its clicks do nothing.
 */
@Composable
fun ConversationItem(
    conversation: ActiveConversation? = null,
    onClick: (ActiveConversation) -> Unit = ::noOpConversationAction
) {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        // Modifier order matters here: the top padding sits outside the clickable area, while the
        // horizontal padding comes after clickable and so stays inside the tap target.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.spacingRegular))
                .clickable { notifyConversationClicked(onClick, conversation) }
                .padding(horizontal = dimensionResource(DimenRes.horizontalPadding)),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The padding comes after size, so the picture is inset inside the circular background
            // rather than enlarging it; the null contentDescription marks the icon as decorative.
            Image(
                painter = rememberAsyncImagePainter(conversation?.icon),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(colorResource(id = ColorRes2.iconBackground))
                    .size(dimensionResource(id = DimenRes.iconSize))
                    .padding(dimensionResource(id = DimenRes.spacingSmall))
            )
            Column(
                Modifier.padding(start = dimensionResource(DimenRes.spacingRegular)),
                Arrangement.Top,
                Alignment.Start,
            ) {
                // For ticketId 42 the text is the label followed by " #42"; a missing conversation
                // or ticketId leaves just the label and " #". The dimension resource's numeric
                // value is reused as an sp font size.
                Text(
                    text = stringResource(ResourceIdTable.ticketLabel) + " #" + (conversation?.ticketId ?: ""),
                    color = colorResource(id = ColorRes2.ticketTextColor),
                    fontSize = dimensionResource(DimenRes.ticketTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont))
                )
                Text(
                    text = conversation?.title ?: "",
                    modifier = Modifier
                        .padding(top = dimensionResource(DimenRes.titleTopPadding)),
                    color = colorResource(id = ColorRes2.titleTextColor),
                    fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont))
                )

                // createdAt, or an empty string when absent, is passed to reformatDate with a
                // weekday-day-month pattern, a yyyy-MM-dd pattern and a Locale built from
                // AppConfig's language, and the result then goes through toLatinDigits. The font
                // size reuses ticketTextSize rather than a date-specific dimension.
                Text(
                    text = (conversation?.createdAt ?: "").reformatDate(
                            "EEEE،\u0020dd\u0020MMMM",
                            "yyyy-MM-dd",
                            Locale(AppConfig.instance.language)
                        ).toLatinDigits(),
                    modifier = Modifier
                        .padding(top = dimensionResource(DimenRes.dateTopPadding)),
                    color = colorResource(id = ColorRes2.dateTextColor),
                    fontSize = dimensionResource(DimenRes.ticketTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont))
                )
            }
        }
        // The vertical padding spaces the divider from this row and from whatever follows it.
        Divider(
            Modifier
                .padding(
                    horizontal = 0.dp, vertical = dimensionResource(id = DimenRes.spacingRegular)
                )
                .fillMaxWidth(), color = colorResource(id = ColorRes2.dividerColor)
        )
    }
}

/**
 * Default onClick, which ignores the conversation it receives.
 */
private fun noOpConversationAction(conversation: ActiveConversation) {

}

private fun notifyConversationClicked(
    onClick: (ActiveConversation) -> Unit,
    conversation: ActiveConversation?
) {
    // A null conversation makes the tap a no-op, which lets onClick take a non-null
    // ActiveConversation.
    if (conversation == null) return
    onClick(conversation)
}
