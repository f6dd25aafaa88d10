package app.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The text of the string resource [id], its markup (such as <b>) read and dropped. */
@Composable
fun HtmlString(id: Int): String = fromHtml(stringResource(id))
