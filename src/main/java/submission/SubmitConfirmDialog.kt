/*
 * Shows a modal confirmation card whose title, body text and badge image depend on whether
 * submissionType equals SubmissionType.SUBMIT.code(). submitConfirmDialog opens the Dialog window
 * and hands the string and callback to confirmContent, which lays out a white rounded card. The
 * three private lookups turn the string into resource ids. Dismissing the dialog, tapping the
 * top-end icon and pressing the filled button all call the same onConfirmClicked, and nothing here
 * hides the dialog, so it stays on screen until the caller stops composing it.
 */
package submission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent
import kyc.SubmissionType

/**
 * The default for onConfirmClicked does nothing, so a caller that omits it gets a dialog that no
 * tap or back press can close.
 */
@Composable
fun submitConfirmDialog(
    submissionType: String,
    onConfirmClicked:() -> Unit = {}
)
{
    // A back press or a tap outside the card counts as a confirm, because onDismissRequest
    // forwards to onConfirmClicked. Turning off usePlatformDefaultWidth lets the content's
    // fillMaxWidth reach the window edges, less the outer padding.
    Dialog(
        onDismissRequest = { onConfirmClicked() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The safe cast makes this a no-op when the view's parent is not a DialogWindowProvider.
        // The dim amount is set again on every recomposition of this block.
        val view = LocalView.current
        // Lighten the dim behind the dialog window
        (view.parent as? DialogWindowProvider)?.window?.setDimAmount(0.3f)
        confirmContent(onConfirmClicked,submissionType)
    }
}

@Composable
fun confirmContent(
    onConfirmClicked: () -> Unit,
    submissionType: String,
) {
    // The outer padding y is the only gap between the card and the screen edges, since the dialog
    // itself has no width limit.
    Column (
        modifier = Modifier
            .padding(dimensionResource(id = DimenRes.y))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    )
    {
        // The background comes before both paddings, so the white rounded fill also covers the
        // padded margin. The two padding calls add up to y on the left and right and O on the top
        // and bottom.
        Box(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.H0))
                )
                .padding(
                    horizontal = dimensionResource(id = DimenRes.y),
                    vertical = 0.dp
                )
                .padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(id = DimenRes.O)
                )

                ,
            contentAlignment = Alignment.TopStart
        )
        {
            // The icon is pinned to the top-end corner, with a j0 margin on each side, and calls
            // the same callback as the button.
            Icon(
                painter = painterResource(id = DrawableIds.p0),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(id = DimenRes.j0))
                    .padding(start = dimensionResource(id = DimenRes.j0))
                    .align(Alignment.TopEnd)
                    .clickable(
                        onClick = onConfirmClicked
                    ),
                tint = colorResource(id = ColorRes2.C)
            )

            Column (
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            )
            {
                // The H0 top padding pushes the main image down below the row taken by the corner
                // icon.
                Box(
                    modifier = Modifier.padding(top = dimensionResource(id = DimenRes.H0)),
                    contentAlignment = Alignment.TopStart
                )
                {
                    Image(
                        painter = painterResource(id = getIconResId(submissionType)),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = DimenRes.B0))
                    )
                    // The overlay is drawn only for the SUBMIT code. Any other string, including
                    // an empty one, shows the main image alone.
                    if (submissionType==SubmissionType.SUBMIT.code()){
                        // Aligned to the bottom-start of the main image, then shifted right by O0
                        // and down by H0, so it can stick out past the image bounds.
                        Image(
                            painter = painterResource(id = DrawableIds.l0),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .offset(
                                    dimensionResource(id = DimenRes.O0),
                                    dimensionResource(id = DimenRes.H0),
                                )
                                .size(dimensionResource(id = DimenRes.e0))
                        )
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.y)))
                // The dp number of the dimension is reused as sp. For example, a 20dp resource
                // gives 20sp, which then scales with the user's font size setting.
                Text(
                    text = stringResource(id = getTitleResId(submissionType)),
                    color = colorResource(id = ColorRes2.G),
                    fontSize = dimensionResource(id = DimenRes.V0).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.i)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.H0)))
                Text(
                    text = stringResource(id = getBodyResId(submissionType)),
                    color = colorResource(id = ColorRes2.C),
                    fontSize = dimensionResource(id = DimenRes.T0).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.g)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.j)))
                // The button label is the same fixed string for every submissionType.
                filledTextButtonContent(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = ResourceIdTable.i7),
                    onClick = onConfirmClicked
                )
            }
        }
    }


}

/**
 * Exact string match: only the SUBMIT code picks j2, and every other value falls through to i2.
 */
private fun getTitleResId(submissionType: String)
: Int {
    return if (submissionType== SubmissionType.SUBMIT.code()){
        ResourceIdTable.j2
    } else {
        ResourceIdTable.i2
    }
}

/**
 * Uses the same match as the title, so the title and body always change together.
 */
private fun getBodyResId(submissionType: String)
: Int {
    return if (submissionType==SubmissionType.SUBMIT.code()){
        ResourceIdTable.Fb
    } else {
        ResourceIdTable.k1
    }
}

/**
 * Supplies the painter for the main image in confirmContent, which is drawn for every
 * submissionType.
 */
private fun getIconResId(submissionType: String)
: Int {
    return if (submissionType==SubmissionType.SUBMIT.code()){
        DrawableIds.Z0
    } else {
        DrawableIds.Z0
    }
}
