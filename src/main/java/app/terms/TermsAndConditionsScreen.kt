/*
 * Builds a full-screen terms-and-conditions view in Compose from one TermsAndConditions object.
 * TermsScreen is the entry point: a Scaffold puts TermsHeader (close icon, image and title) at the
 * top, ConfirmButton at the bottom and TermsContent in between. The Scaffold's inner padding is
 * passed to the list, so entries are not drawn under either bar. Both callbacks come from the
 * caller, and only the header and the button invoke them.
 */
package app.terms

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent
import com.velrerel.basemodule.models.emoney.TermsAndConditions

@Composable
fun TermsContent(paddingValues: PaddingValues, termsAndConditions: TermsAndConditions) {
    // Background comes before padding in the modifier chain, so the white fill also covers the
    // padded strips under the bars. Only the list's content is inset by paddingValues.
    LazyColumn(
        modifier = Modifier
            .background(Color.White)
            .padding(paddingValues)
            .fillMaxSize(),
        state = rememberLazyListState(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        buildTermsItems(termsAndConditions)
    }
}

/**
 * When items is null, let skips the block and the list stays empty; an empty list emits zero rows
 * the same way. With key = null, rows are keyed by their position, so inserting an entry shifts
 * the identity of every row after it.
 */
private fun LazyListScope.buildTermsItems(termsAndConditions: TermsAndConditions) {
    termsAndConditions.items?.let { myItems ->
        items(
            count = myItems.size,
            key = null,
            // items share no content type
            contentType = { index: Int ->
                myItems[index]
                null
            },
        ) { index ->
            TermTextComposables.showTerm(myItems[index])
        }
    }
}

@Composable
fun ConfirmButton(
    onConfirmClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.background(Color.White),
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            thickness = dimensionResource(DimenRes.dividerThickness),
            color = colorResource(ColorRes.dividerColor)
        )
        // Both click parameters get onConfirmClicked, so the confirm callback runs whichever click
        // path the button takes.
        filledTextButtonContent(
            modifier = Modifier.padding(dimensionResource(DimenRes.defaultPadding)),
            text = stringResource(ResourceIdTable.confirmLabel),
            onDimmedClick = onConfirmClicked,
            onClick = onConfirmClicked
        )
    }
}

@Composable
fun TermsHeader(
    termsAndConditions: TermsAndConditions,
    onCloseClicked: () -> Unit,
) {
    // The bottom padding uses its own header resource, while the other three sides share the
    // default padding.
    Box(
        modifier = Modifier.background(Color.White)
            .fillMaxWidth()
            .padding(
                start = dimensionResource(DimenRes.defaultPadding),
                top = dimensionResource(DimenRes.defaultPadding),
                end = dimensionResource(DimenRes.defaultPadding),
                bottom = dimensionResource(DimenRes.headerBottomPadding)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding before clickable sits outside the touch target. The closeIconPadding after
        // it lies inside, so the tappable area is larger than the drawn icon.
        Icon(
            painter = painterResource(DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = dimensionResource(DimenRes.smallPadding))
                .clickable { onCloseClicked() }
                .padding(dimensionResource(DimenRes.closeIconPadding)),
            tint = colorResource(ColorRes.closeIconTint)
        )

        // The Column and the icon share one Box. The Column is centred while the icon is pinned to
        // the top end, so a wide title can run under the close icon.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(DimenRes.defaultPadding))
                .align(alignment = Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                modifier = Modifier,
                painter = painterResource(DrawableIds.termsImage),
                contentDescription = ""
            )

            // A null title becomes an empty string, so the Text and its paddings are still laid
            // out.
            Text(
                modifier = Modifier
                    .padding(start = dimensionResource(DimenRes.smallPadding))
                    .padding(top = dimensionResource(DimenRes.smallPadding)),
                text = termsAndConditions.title ?: "",
                color = colorResource(ColorRes.titleTextColor),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(
                    Font(ItemIds.titleFont)
                ),
            )
        }
    }
}

/**
 * With no arguments both callbacks do nothing. If only onCloseClicked is given, the confirm button
 * runs it too.
 */
@Composable
fun TermsScreen(
    termsAndConditions: TermsAndConditions,
    onCloseClicked: () -> Unit = {},
    onConfirmClicked: () -> Unit = onCloseClicked
) {
    Scaffold(
        topBar = {
            TermsHeader(
                termsAndConditions,
                onCloseClicked
            )
        },
        bottomBar = { ConfirmButton(onConfirmClicked) },
    ) { paddingValues ->
        TermsContent(paddingValues, termsAndConditions)
    }
}
