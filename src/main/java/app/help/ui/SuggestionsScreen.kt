/*
 * Builds a Compose screen where the user ticks sub-reasons of a chosen help reason and writes a
 * comment before submitting. SuggestionsScreen sets up a Scaffold with a header bar, a submit
 * button at the bottom and a scrolling body holding HelpHeader, an optional sub-reason checklist
 * and CommentField. The button's enabled state follows the view model's canSubmit LiveData, and
 * each checkbox change goes to the view model with the sub-reason's id. Comment text and clicks
 * leave through callbacks that default to empty private functions, so the screen can be drawn with
 * no model or handlers.
 */
package app.help.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.DrawableRes
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ResourceIdTable
import app.res.StringRes
import app.ui.buttons.filledTextButton
import app.help.compose.ReasonsHeader
import compose.textfield.textFieldColors
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.platform.view.newhelp.suggestions.SuggestionsViewModel

/**
 * With reason null the header title is an empty string and no checklist is drawn; with model null
 * the button stays disabled and checkbox changes are dropped.
 */
@Composable
fun SuggestionsScreen(
    reason: Reason? = null,
    maxLength: Int,
    model: SuggestionsViewModel? = null,
    onHeaderClick: () -> Unit = ::ignoreFirstAction,
    onSecondAction: () -> Unit = ::ignoreSecondAction,
    onThirdAction: () -> Unit = ::ignoreThirdAction,
    onCommentTextChanged: (String) -> Unit = ::ignoreText,
) {
    // observeAsState yields null until the LiveData emits, so the button starts disabled. In the
    // body, the Scaffold padding is applied before verticalScroll, so the bars never overlap the
    // content. The paddings added after it sit inside the scrolled content.
    Scaffold(
        topBar = {
            ReasonsHeader(reason?.name ?: "", onBackClick = onHeaderClick)
        },
        bottomBar = {
            val canSubmit = model?.canSubmit?.observeAsState()
            filledTextButton(
                modifier = Modifier
                    .padding(dimensionResource(DimenRes.spacingMedium)),
                text = stringResource(StringRes.submitLabel),
                onSecondAction,
                onThirdAction,
                enabled = canSubmit?.value ?: false
            )
        },
        containerColor = colorResource(ColorRes2.screenBackground),
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = dimensionResource(DimenRes.spacingMedium))
                .padding(bottom = dimensionResource(DimenRes.cornerRadius))
                .padding(top = dimensionResource(DimenRes.spacingLarge))
        ) {
            HelpHeader()
            // The sub-reason box is skipped both when the list is null and when it is empty, so an
            // empty rounded panel is never shown.
            reason?.subReasons?.let { subReasons ->
                if (subReasons.isNotEmpty()) {
                    // Background comes after the top padding, so the top gap lies outside the
                    // coloured box and the later paddings fall inside it.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = dimensionResource(DimenRes.spacingLarge))
                            .background(
                                color = colorResource(ColorRes2.fieldBackground),
                                shape = RoundedCornerShape(
                                    dimensionResource(DimenRes.cornerRadius)
                                )
                            )
                            .padding(vertical = dimensionResource(DimenRes.spacingLarge))
                            .padding(horizontal = dimensionResource(DimenRes.spacingMedium))
                    ) {
                        // The third argument is false only for items equal to the last one. With
                        // three distinct sub-reasons it is true, true, false. Because it uses
                        // equality, an earlier item equal to the last also gets false.
                        subReasons.forEach { subReason ->
                            ReasonItem(subReason, onChecked = { checked ->
                                model?.onReasonChecked(checked, subReason.id)
                            }, subReason != subReasons.last())
                        }
                    }
                }
            }
            // The same maxLength given to the screen caps the comment.
            CommentField(onCommentTextChanged, maxLength)
        }
    }
}

/**
 * Keeps its own text state, starting empty. Callers only hear about changes and cannot set or
 * clear the text from outside.
 */
@Composable
fun CommentField(
    onCommentTextChanged: (String) -> Unit,
    maxLength: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.commentTopPadding))
    ) {
        // remember keeps the whole TextFieldValue, text and selection, across recompositions, but
        // not across configuration changes.
        var commentValue by remember {
            mutableStateOf(TextFieldValue())
        }
        // The font size reuses the iconSize dimension's number as sp, for example a 24dp dimension
        // gives 24sp text.
        Text(
            text = stringResource(StringRes.commentTitle),
            modifier = Modifier.align(Alignment.Start),
            color = colorResource(ColorRes2.textPrimary),
            fontSize = dimensionResource(DimenRes.iconSize).value.sp,
            fontFamily = FontFamily(Font(ResourceIdTable.regularFont)),
            textAlign = TextAlign.Start
        )
        // Built once and shared by the typed text and the placeholder. The placeholder only adds
        // the hint colour through copy.
        val commentTextStyle = TextStyle(
            fontFamily = FontFamily(
                Font(ResourceIdTable.regularFont)
            )
        )
        // With maxLength 5 and text "hello", typing "!" gives "hello!" (6 characters), which is
        // rejected. The field keeps "hello" and the callback receives "hello" again. With
        // maxLength 0 every non-empty edit is rejected.
        TextField(
            value = commentValue,
            onValueChange = {
                // Input beyond maxLength is rejected; the listener still receives the kept text
                if (it.text.length <= maxLength) {
                    commentValue = it
                }
                onCommentTextChanged(commentValue.text)
            },
            textStyle = commentTextStyle,
            placeholder = {
                Text(
                    text = stringResource(StringRes.commentHint),
                    style = commentTextStyle.copy(
                        color = colorResource(ColorRes2.hintText)
                    ),
                    modifier = Modifier.fillMaxWidth()
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.spacingMedium))
                .height(dimensionResource(DimenRes.commentFieldHeight))
                .background(
                    colorResource(ColorRes2.fieldBackground),
                    shape = RoundedCornerShape(
                        dimensionResource(DimenRes.cornerRadius)
                    )
                )
                .border(
                    width = dimensionResource(DimenRes.borderWidth),
                    color = colorResource(ColorRes2.fieldBorder),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                ),
            isError = false,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Text,
            ),
            shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)),
            colors = textFieldColors()
        )
    }
}

/**
 * Empty defaults used when the caller passes no handler, so clicks and text changes do nothing.
 */
private fun ignoreFirstAction() {}
private fun ignoreThirdAction() {}
private fun ignoreSecondAction() {}

private fun ignoreText(text: String) {}

/**
 * Background is applied before both paddings, so the coloured rounded shape includes the padding
 * around the icon and text.
 */
@Composable
fun HelpHeader() {
    Row(
        modifier = Modifier
            .background(
                color = colorResource(ColorRes2.bannerBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.spacingMedium)
            )
            .padding(
                vertical = dimensionResource(DimenRes.spacingSmall)
            )
    ) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Image(
            painter = painterResource(
                DrawableRes.bannerIcon
            ), contentDescription = null,
            modifier = Modifier.size(
                dimensionResource(DimenRes.iconSize)
            )
        )
        // The gap from the icon reuses the cornerRadius dimension, and the font size takes the
        // spacingMedium number as sp.
        Text(
            text = stringResource(StringRes.helpBannerText),
            color = colorResource(ColorRes2.textPrimary),
            modifier = Modifier
                .padding(
                    start = dimensionResource(DimenRes.cornerRadius)
                ),
            fontSize = dimensionResource(DimenRes.spacingMedium)
                .value
                .sp,
            fontFamily = FontFamily(
                Font(ResourceIdTable.regularFont)
            )
        )
    }
}
