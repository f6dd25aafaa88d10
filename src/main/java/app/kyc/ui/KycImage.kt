/*
 * Draws one KycImage as a fixed-height tile whose look depends on its upload status. The public
 * composable picks one private renderer per status and passes the click callback only to the NEW
 * and UPLOADED renderers, which hand the same KycImage back when their icon is tapped. NEW and
 * LOADING share the same bordered, tinted, rounded placeholder frame with centred content.
 * UPLOADED and APPROVED draw the stored bitmap, if there is one, clipped to rounded corners, with
 * an icon pinned to the top-right corner.
 */
package app.kyc.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kyc.ImageUploadStatus
import app.kyc.image.KycImage
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * Only the height is fixed here; each renderer uses fillMaxSize, so the tile's width comes from
 * whatever constraints the caller gives this Box.
 */
@Composable
fun showKycImage(kycImage: KycImage, onKycImageClick: (KycImage) -> Unit = {}) {
    Box(
        modifier = Modifier.height(dimensionResource(id = DimenRes.kycImageHeight)),
        contentAlignment = Alignment.TopStart
    ) {
        // Each status maps to exactly one renderer. LOADING, APPROVED and FAILED never receive
        // onKycImageClick, so taps on those tiles do nothing.
        when (kycImage.imageUploadStatus) {
            ImageUploadStatus.NEW -> {
                showNewImage(kycImage, onKycImageClick)
            }

            ImageUploadStatus.LOADING -> {
                showLoadingPlaceholder()
            }

            ImageUploadStatus.UPLOADED -> {
                showUploadedImage(kycImage, onKycImageClick)
            }

            ImageUploadStatus.APPROVED -> {
                showApprovedImage(kycImage)
            }

            ImageUploadStatus.FAILED -> {
                showFailedPlaceholder()
            }
        }
    }
}

/**
 * Read-only state: no click handler is attached. If imageBitmap is null, only the badge is drawn
 * inside an empty clipped box.
 */
@Composable
private fun showApprovedImage(kycImage: KycImage) {
    val imageBitmap = kycImage.imageBitmap
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))),
        contentAlignment = Alignment.TopStart
    ) {
        if (imageBitmap != null) {
            // The white rounded background sits behind the bitmap, so transparent pixels show
            // white. FillBounds stretches the bitmap to the tile without keeping its aspect ratio.
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
                    .background(Color.White, RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
                    .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))),
                contentScale = ContentScale.FillBounds
            )
        }
        // Declared after the bitmap, so it is drawn on top of it. The padding is applied after
        // align, so it insets the badge from the top-right corner.
        Image(
            painter = painterResource(id = DrawableIds.approvedBadge),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(dimensionResource(DimenRes.iconPadding))
        )
    }
}

/**
 * Same layout as the approved tile, but with an action icon instead of a badge and no white
 * backing behind the bitmap.
 */
@Composable
private fun showUploadedImage(kycImage: KycImage, onUploadedImageClick: (KycImage) -> Unit = {}) {
    val imageBitmap = kycImage.imageBitmap
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))),
        contentAlignment = Alignment.TopStart
    ) {
        if (imageBitmap != null) {
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // Only this icon reacts to taps, not the picture. clickable comes before padding in the
        // chain, so the padded margin around the icon is also part of the tap area.
        Image(
            painter = painterResource(id = DrawableIds.uploadedImageAction),
            contentDescription = null,
            modifier = Modifier
                .clickable { onUploadedImageClick(kycImage) }
                .align(Alignment.TopEnd)
                .padding(dimensionResource(DimenRes.iconPadding))
        )
    }
}

// A failed upload renders no content.
@Composable
private fun showFailedPlaceholder() {
}

/**
 * Uses the same frame as the NEW tile, so a slot keeps its outline while the upload is in
 * progress. It has no click handler.
 */
@Composable
private fun showLoadingPlaceholder() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .border(
                dimensionResource(DimenRes.borderWidth),
                colorResource(id = ColorRes.borderColor), RoundedCornerShape(
                    dimensionResource(DimenRes.cornerRadius)
                )
            )
            .background(
                colorResource(id = ColorRes.placeholderBackground), RoundedCornerShape(
                    dimensionResource(DimenRes.cornerRadius)
                )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(dimensionResource(DimenRes.progressSize))
                .padding(dimensionResource(DimenRes.smallPadding)),
            color = colorResource(id = ColorRes.progressColor),
            strokeWidth = dimensionResource(DimenRes.progressStrokeWidth)
        )
        // The font size reuses a dimension's numeric value as sp. For example, a 14dp resource
        // becomes 14.sp, so the text follows the user's font scale while other sizes stay in dp.
        Text(
            text = stringResource(id = ResourceIdTable.loadingMessage),
            modifier = Modifier.padding(top = dimensionResource(DimenRes.smallPadding)),
            color = colorResource(id = ColorRes.loadingTextColor),
            fontSize = dimensionResource(DimenRes.textSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.textFont))
        )
    }
}

/**
 * Only the add icon is clickable. Taps elsewhere in the frame, including on the title, are not
 * handled.
 */
@Composable
private fun showNewImage(kycImage: KycImage, onNewImageClick: (KycImage) -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .border(
                dimensionResource(DimenRes.borderWidth),
                colorResource(id = ColorRes.borderColor), RoundedCornerShape(
                    dimensionResource(DimenRes.cornerRadius)
                )
            )
            .background(
                colorResource(id = ColorRes.placeholderBackground), RoundedCornerShape(
                    dimensionResource(DimenRes.cornerRadius)
                )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = DrawableIds.addImage),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.addIconSize)).clickable { onNewImageClick(kycImage) }
        )
        // A null title is shown as an empty string, so the Text and its top padding stay in the
        // column either way.
        Text(
            text = kycImage.title ?: "",
            modifier = Modifier.padding(top = dimensionResource(DimenRes.smallPadding)),
            color = colorResource(id = ColorRes.titleTextColor),
            fontSize = dimensionResource(DimenRes.textSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.textFont))
        )
    }
}
