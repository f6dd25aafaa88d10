/*
 * Builds a two-step feedback dialog in Jetpack Compose. The dialog is a white sheet with rounded
 * top corners. It holds a title bar with a round close icon, a shaded section with a centered
 * heading and a numbered step list, and a filled button at the bottom. CloseableDialog is the only
 * public entry, and the private composables below are the pieces it lays out. The one closeClick
 * callback is passed down so that the close icon and the bottom button both call it. The dialog
 * keeps no state, so the caller decides when it is shown or removed. Most sizes, colors, strings,
 * fonts and images are read from resource id tables during composition.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ids.DrawableIds as AppDrawableIds
import app.ui.buttons.filledTextButtonContent

/**
 * The caller owns dismissal, because this composable does nothing on close except invoke
 * closeClick.
 */
@Composable
fun CloseableDialog(closeClick: () -> Unit) {
    // The background comes before the padding, so the white fill also covers the padded border.
    // Only the two top corners are rounded, using the badgeSize dimension as the radius, and the
    // bottom corners stay square.
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.badgeSize),
                    topEnd = dimensionResource(DimenRes.badgeSize)
                )
            )
            .padding(dimensionResource(DimenRes.contentPadding)),

        Arrangement.Top,
        Alignment.Start
    ) {
        // TitleBar receives the same callback so that the icon and the bottom button close the
        // dialog the same way.
        TitleBar(closeClick)
        // This column sets no width, so it takes the width of its widest child. The heading's
        // fillMaxWidth makes that the full width. The bottom padding is applied after the
        // background, so it stays inside the shaded area.
        Column(
            Modifier
                .background(
                    colorResource(ColorRes.sectionBackground)
                )
                .padding(bottom = dimensionResource(DimenRes.sectionBottomPadding)),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The text size is read as a dp dimension and its raw number is reused as sp. For
            // example, a 20dp resource gives 20sp, which scales with the user's font setting while
            // the dp paddings do not. The vertical padding reuses the horizontalPadding dimension.
            Text(
                text = stringResource(id = ResourceIdTable.dialogHeading),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(DimenRes.headingHorizontalPadding),
                        vertical = dimensionResource(DimenRes.horizontalPadding)
                    ),
                style = TextStyle(
                    color = colorResource(ColorRes.titleText),
                    fontSize = dimensionResource(DimenRes.headingTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.headingFont)),
                    textAlign = TextAlign.Center
                )
            )
            Header()
        }
        // All four padding sides get the same horizontalPadding value. The trailing lambda is
        // passed positionally and only forwards to closeClick.
        filledTextButtonContent(
            Modifier
                .padding(
                    start = dimensionResource(DimenRes.horizontalPadding),
                    top = dimensionResource(DimenRes.horizontalPadding),
                    end = dimensionResource(DimenRes.horizontalPadding),
                    bottom = dimensionResource(DimenRes.horizontalPadding),
                )
            ,
            text = stringResource(id = ResourceIdTable.closeButtonLabel),
            { closeClick() }
        )

    }

}


@Composable
private fun TitleBar(closeClick: () -> Unit) {
    // The title Text has weight(1f), so it takes all the width the icon leaves. That pushes the
    // icon to the end, and long titles wrap instead of overlapping it. The top padding uses
    // badgeSize rather than a padding dimension.
    Row(
        Modifier.fillMaxWidth()
            .background(Color.White)
            .padding(
                start = dimensionResource(DimenRes.horizontalPadding),
                top = dimensionResource(DimenRes.badgeSize),
                end = dimensionResource(DimenRes.horizontalPadding),
                bottom = dimensionResource(DimenRes.horizontalPadding)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = ResourceIdTable.dialogTitle),
            modifier = Modifier
                .weight(1f),
            style = TextStyle(
                color = colorResource(ColorRes.titleText),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.headingFont))
            )
        )

        // The modifier order sets the layout. First comes the fixed size, then the circular fill,
        // and then the padding, which shrinks the drawn icon inside the circle. Because clickable
        // is applied after padding, its hit area and ripple cover only the region inside that
        // padding.
        Image(
            painter = painterResource(id = DrawableIds.closeIcon),
            contentDescription = null,
            Modifier
                .size(dimensionResource(DimenRes.closeButtonSize))
                .background(
                    colorResource(ColorRes.sectionBackground),
                    CircleShape
                )
                .padding(dimensionResource(DimenRes.closeButtonPadding))
                .clickable {
                    closeClick()
                }

        )

    }

}

@Composable
private fun Header() {
    // height(IntrinsicSize.Min) sets the row's height to the smallest intrinsic height of its
    // children, which in practice is the card column. This gives the marker column's fillMaxHeight
    // and the line's weight a bounded height that matches the cards. Without it, the marker column
    // would stretch to whatever height the parent allows.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(
                horizontal = dimensionResource(DimenRes.horizontalPadding),
                vertical = dimensionResource(DimenRes.contentPadding)
            )
            .fillMaxWidth(),
        Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing)),
        verticalAlignment = Alignment.Top
    ) {
        // Numbered step markers joined by a vertical line
        Column(
            Modifier
                .padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(DimenRes.stepColumnPadding)
                )
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FilledBadge()
            // With weight(1f) in a Column, this 1dp-wide spacer takes all the height left between
            // the two badges and draws it as the connecting line. For example, a 200dp row with
            // 8dp padding on each end and 24dp badges leaves 200 - 16 - 48 = 136dp for the line.
            Spacer(
                Modifier
                    .width(1.dp)
                    .weight(1f)
                    .background(colorResource(ColorRes.stepLine), RectangleShape)

            )
            OutlinedBadge()
        }
        // weight(1f) gives the cards the row width left after the marker column and the
        // itemSpacing gap. The cards' stacked height then decides the whole row's height.
        Column(
            Modifier.weight(1f)
            , verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cardSpacing))
            , horizontalAlignment = Alignment.Start
            ) {
            // The first card's colors match the active step, and its label uses a tint of its own.
            InfoRow(
                icon = painterResource(AppDrawableIds.firstStepIcon),
                borderColor = colorResource(ColorRes.firstCardBorder),
                backgroundColor = colorResource(ColorRes.firstCardLabelBackground),
                textColor = colorResource(ColorRes.firstCardLabelText),
                title = stringResource(id = ResourceIdTable.firstStepTitle),
                description = stringResource(id = ResourceIdTable.firstStepDescription)
            )
            // The label background of the second card reuses secondaryBackground, the same fill as
            // the outlined second badge.
            InfoRow(
                icon = painterResource(AppDrawableIds.secondStepIcon),
                borderColor = colorResource(ColorRes.secondCardBorder),
                backgroundColor = colorResource(ColorRes.secondaryBackground),
                textColor = colorResource(ColorRes.secondCardLabelText),
                title = stringResource(id = ResourceIdTable.secondStepTitle),
                description = stringResource(id = ResourceIdTable.secondStepDescription)
            )

        }

    }
}
/**
 * The digit is a fixed literal. The circle is badgeSize square. TextAlign.Center centers the digit
 * horizontally, but nothing here centers it vertically inside the circle.
 */
@Composable
private fun FilledBadge() {
    Text(
        text = "1",
        modifier = Modifier
            .size(dimensionResource(DimenRes.badgeSize))
            .background(
                colorResource(ColorRes.activeStep),
                CircleShape
            ),
        style = TextStyle(
            color = Color.White,
            fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.badgeFont)),
            textAlign = TextAlign.Center
        ),
    )

}
/**
 * The 1dp border is drawn over the fill in stepLine, the same color as the digit and the
 * connecting line. This makes the second marker read as the open end of the line.
 */
@Composable
private fun OutlinedBadge() {
    Text(
        text = "2",
        modifier = Modifier
            .size(dimensionResource(DimenRes.badgeSize))
            .background(
                colorResource(ColorRes.secondaryBackground),
                CircleShape
            )
            .border(1.dp, colorResource(ColorRes.stepLine), CircleShape)
        ,
        style = TextStyle(
            color = colorResource(ColorRes.stepLine),
            fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.badgeFont)),
            textAlign = TextAlign.Center
        ),
    )

}
/**
 * Every card is drawn from the same layout, and only the icon, the three colors and the two
 * strings change between calls.
 */
@Composable
private fun InfoRow(
    icon: Painter,
    borderColor: Color,
    backgroundColor: Color,
    textColor: Color,
    title: String,
    description: String
) {
    // The background and the border share the contentPadding radius, so the white fill and the
    // outline follow the same curve.
    Row(
        Modifier.Companion
            .fillMaxWidth()
            .background(
                Color.Companion.White,
                RoundedCornerShape(dimensionResource(DimenRes.contentPadding))
            )
            .border(
                1.dp,
                borderColor,
                RoundedCornerShape(dimensionResource(DimenRes.contentPadding))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.cardPadding),
                vertical = dimensionResource(DimenRes.cardPadding),
            ),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing))
    ) {
        // No size is set here, so the icon keeps its painter's intrinsic size.
        Image(painter = icon, contentDescription = null)
        // weight(1f) lets the text take the width left after the icon, so long descriptions wrap
        // inside the card.
        Column(
            Modifier.Companion.weight(1f),
            Arrangement.spacedBy(dimensionResource(DimenRes.contentPadding)),
            Alignment.Start
        ) {
            // The tinted background is drawn before the padding, which makes a pill that hugs the
            // title. Because the column aligns to Start, the pill is only as wide as its text.
            Text(
                text = title,
                modifier = Modifier.Companion
                    .background(
                        backgroundColor,
                        RoundedCornerShape(dimensionResource(DimenRes.horizontalPadding))
                    )
                    .padding(
                        horizontal = dimensionResource(DimenRes.contentPadding),
                        vertical = 2.dp
                    ),
                style = TextStyle(
                    color = textColor,
                    fontSize = dimensionResource(id = DimenRes.labelTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.headingFont))
                )
            )
            // The description has no width or line limit, so its height grows with the text and
            // makes the card taller.
            Text(
                text = description,
                style = TextStyle(
                    color = colorResource(ColorRes.descriptionText),
                    fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.bodyFont))
                )
            )

        }

    }

}
