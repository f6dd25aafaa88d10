/*
 * Renders a titled coupon section in two layouts, each building text styles from app resources and
 * handing the items and callbacks to CouponCardList, which draws the cards. CouponList stacks the
 * title, subtitle and cards on a plain surface sized by the caller's modifier.
 * CouponListWithPositions puts the subtitle and cards inside a rounded, shadowed card and reports
 * its own vertical position in the root. Neither keeps state: every selection, deselection,
 * dismiss and more action goes straight to the caller's lambdas.
 */
package coupons.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import app.res.ColorRes2
import app.res.ItemIds
import com.velrerel.basemodule.models.ui.CouponUiModel

/**
 * Lays out spacers, title, subtitle and the card list in one column on the surface color. The
 * caller's modifier applies only to this outer column, while the card list gets a fresh Modifier.
 */
@Composable
fun CouponList(
    modifier: Modifier = Modifier,
    items: List<CouponUiModel>,
    showHeader: Boolean,
    compact: Boolean = false,
    owner: LifecycleOwner? = null,
    onDismiss: (() -> Unit)? = null,
    onSelectedItem: (item: CouponUiModel) -> Unit,
    onItemDeselected: (() -> Unit),
    onMoreSelected: (item: Any) -> Unit
) {
    // Taking the dimension's raw number as sp turns, for example, a 16dp resource into 16.sp, so
    // the text follows the user's font scale instead of staying fixed at the dp size.
    val titleStyle: TextStyle = TextStyle(
        color = colorResource(id = ColorRes2.title_text), fontSize = dimensionResource(
            app.res.DimenRes2.title_text_size
        ).value.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(ItemIds.bold))
    )
    val subtitleStyle: TextStyle = TextStyle(
        color = colorResource(id = ColorRes2.body_text),
        fontSize = (dimensionResource(app.res.DimenRes2.body_text_size)).value.sp, fontWeight =
        FontWeight.Normal,
        fontFamily = FontFamily(Font(ItemIds.regular))
    )
    // Center arrangement only has a visible effect when the caller's modifier makes the column
    // taller than its children; otherwise the column just wraps them.
    Column(
        modifier = modifier.background(colorResource(id = ColorRes2.surface)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(app.res.DimenRes2.spacing_medium)))
        Text(
            text = stringResource(
                app.res.ResourceIdTable.coupons_title
            ),
            modifier = Modifier.padding(horizontal = dimensionResource(id = app.res.DimenRes2.horizontal_padding)),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(dimensionResource(app.res.DimenRes2.spacing_small)))
        Text(
            text = stringResource(id = app.res.ResourceIdTable.coupons_subtitle),
            modifier = Modifier.padding(horizontal = dimensionResource(id = app.res.DimenRes2.horizontal_padding)),
            style = subtitleStyle
        )
        Spacer(modifier = Modifier.height(dimensionResource(app.res.DimenRes2.spacing_medium)))
        // The nullable onDismiss is wrapped here, so the card list always receives a lambda, and
        // that lambda does nothing when no dismiss handler was given. The deselect lambda calls
        // onItemDeselected without an item, unlike the positioned variant.
        CouponCardList(
            Modifier,
            items,
            showHeader,
            compact,
            owner,
            { onDismiss?.invoke() },
            { onSelectedItem(it) },
            { onItemDeselected() },
            { onMoreSelected(it) }
        )
        Spacer(modifier = Modifier.height(dimensionResource(app.res.DimenRes2.spacing_medium)))
    }
}

/**
 * Shows the same content as CouponList but fills the width with fixed horizontal padding and
 * places the subtitle and cards inside an elevated rounded card. It passes onDismiss through
 * unchanged, so it may be null, and forwards the deselected item to onItemDeselected.
 */
@Composable
fun CouponListWithPositions(
    items: List<CouponUiModel>,
    showHeader: Boolean,
    compact: Boolean,
    owner: LifecycleOwner? = null,
    onDismiss: (() -> Unit)? = null,
    onSelectedItem: (item: CouponUiModel) -> Unit,
    onItemDeselected: (item: CouponUiModel) -> Unit,
    onPositionCalculated: (y: Float) -> Unit,
    onMoreSelected: (item: Any) -> Unit
) {
    // No fontWeight is set here, unlike CouponList's title, so the style's default weight applies
    // to the heading font.
    val titleStyle: TextStyle = TextStyle(
        color = colorResource(id = ColorRes2.title_text),
        fontSize = (dimensionResource(app.res.DimenRes2.title_text_size)).value.sp,
        fontFamily = FontFamily(
            Font(
                ItemIds.heading
            )
        )
    )
    val subtitleStyle: TextStyle = TextStyle(
        color = colorResource(id = ColorRes2.body_text),
        fontSize = (dimensionResource(app.res.DimenRes2.body_text_size)).value.sp, fontWeight =
        FontWeight.Normal,
        fontFamily = FontFamily(Font(ItemIds.regular))
    )
    // onGloballyPositioned comes after the padding, but the padding is horizontal only, so the
    // reported y is still the column's top edge in root coordinates. It can fire again whenever
    // layout moves the column, so onPositionCalculated may receive repeated or changing values.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = app.res.DimenRes2.horizontal_padding))
            .onGloballyPositioned { coordinates ->
                onPositionCalculated(coordinates.positionInRoot().y)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(
                id = app.res.ResourceIdTable.coupons_title
            ),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(dimensionResource(app.res.DimenRes2.spacing_medium)))

        // The shadow comes before the background so it is drawn behind the filled card. Both use
        // the same rounded shape, with the medium spacing as corner radius, so the outlines of the
        // shadow and the fill match.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = dimensionResource(app.res.DimenRes2.card_elevation),
                    shape = RoundedCornerShape(dimensionResource(app.res.DimenRes2.spacing_medium)),
                    spotColor = colorResource(ColorRes2.shadow)
                )
                .background(
                    colorResource(id = ColorRes2.surface),
                    RoundedCornerShape(dimensionResource(id = app.res.DimenRes2.spacing_medium))
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = app.res.ResourceIdTable.coupons_subtitle),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = app.res.DimenRes2.horizontal_padding),
                    vertical = dimensionResource(id = app.res.DimenRes2.spacing_medium)
                ),
                style = subtitleStyle
            )
            CouponCardList(
                Modifier,
                items,
                showHeader,
                compact,
                owner,
                onDismiss,
                { onSelectedItem(it) },
                { onItemDeselected(it) },
                { onMoreSelected(it) }
            )
            // This bottom spacer keeps the last card clear of the rounded card's lower edge.
            Spacer(modifier = Modifier.height(dimensionResource(app.res.DimenRes2.spacing_medium)))
        }
    }
}
