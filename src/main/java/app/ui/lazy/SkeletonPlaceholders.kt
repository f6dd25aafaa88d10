/*
 * Builds two loading-skeleton layouts and exposes each as a composable lambda that takes a Brush:
 * rowPlaceholder calls RowSkeleton.drawRow and columnPlaceholder calls ColumnSkeleton.drawColumn.
 * Every placeholder shape is a BackgroundBox that gets the caller's brush together with a sized
 * and clipped Modifier. Sizes are read from DimenRes through dimensionResource at composition
 * time, apart from a few fixed dp values. The objects hold no state, and both lambdas are
 * @Composable, so they must be invoked from within a composition.
 */
package app.ui.lazy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.DimenRes

/**
 * 骨架屏占位符实现
 * 
 * 包含横排方块骨架屏和卡片骨架屏。
 */
object SkeletonPlaceholders {
    
    /**
     * 横排方块骨架屏
     */
    val rowPlaceholder: @Composable (Brush) -> Unit = { brush ->
        RowSkeleton.drawRow(brush)
    }
    
    /**
     * 卡片骨架屏
     */
    val columnPlaceholder: @Composable (Brush) -> Unit = { brush ->
        ColumnSkeleton.drawColumn(brush)
    }
    
    /**
     * 横排方块骨架屏
     */
    object RowSkeleton {
        /**
         * 绘制一行四个圆角方块
         */
        @Composable
        fun drawRow(brush: Brush) {
            // The row fills the width, is inset by spacingMedium on the left and right and by
            // spacingSmall on the top and bottom, and spacedBy puts a spacingSmall gap between
            // each pair of neighbouring squares.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(DimenRes.spacingMedium))
                    .padding(vertical = dimensionResource(DimenRes.spacingSmall)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
                verticalAlignment = Alignment.Top
            ) {
                // Draws four squares, each squareItemSize on a side with corners rounded by
                // spacingSmall; three spacedBy gaps separate them, and there is no gap after the
                // last square.
                repeat(4) {
                    BackgroundBox(
                        brush,
                        Modifier
                            .size(dimensionResource(DimenRes.squareItemSize))
                            .clip(RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
                    )
                }
            }
        }
    }

    /**
     * Lays out a card top to bottom: a banner, two text lines, an image with a tag row, a title
     * row, five avatar columns and a three-cell grid, with sectionSpacing between the later
     * blocks.
     */
    object ColumnSkeleton {
        /**
         * 绘制卡片骨架屏
         */
        @Composable
        fun drawColumn(brush: Brush) {
            // The padding is spacingMedium on all four sides, so each child that uses fillMaxWidth
            // is sized against the width left inside that padding.
            Column(
                modifier = Modifier
                    .padding(dimensionResource(DimenRes.spacingMedium)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The banner spans the full inner width at bannerHeight, with corners rounded by
                // spacingSmall.
                BackgroundBox(
                    brush,
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(DimenRes.bannerHeight))
                        .clip(RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
                )
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacingMedium)))
                // 内容加载骨架
                BackgroundBox(
                    brush,
                    Modifier
                        .fillMaxWidth(0.7f)
                        .height(dimensionResource(DimenRes.textLineHeight))
                        .clip(RoundedCornerShape(dimensionResource(DimenRes.radiusSmall)))
                )
                // This fixed 8dp gap between the two text lines does not come from DimenRes.
                Spacer(modifier = Modifier.height(8.dp))
                // This second text line takes half the width, so it ends before the 0.7-width line
                // above it.
                BackgroundBox(
                    brush,
                    Modifier
                        .fillMaxWidth(0.5f)
                        .height(dimensionResource(DimenRes.textLineHeight))
                        .clip(RoundedCornerShape(dimensionResource(DimenRes.radiusSmall)))
                )
                // The same sectionSpacing gap also appears before the title row, the avatar row
                // and the grid.
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))
                // 图片+标签
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 图片骨架
                    BackgroundBox(
                        brush,
                        Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .clip(RoundedCornerShape(8.dp))
                    )

                    // Above this gap, the image block is a fixed 100dp tall with an 8dp corner
                    // radius; the gap below it uses imageBottomSpacing.
                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.imageBottomSpacing)))

                    // 标签行骨架
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Draws five tags, each spacingMedium wide and tagHeight tall. The
                        // enclosing Column uses CenterHorizontally, so the tag row is centred
                        // under the image.
                        repeat(5) { i ->
                            BackgroundBox(
                                brush,
                                Modifier
                                    .height(dimensionResource(DimenRes.tagHeight))
                                    .width(dimensionResource(DimenRes.spacingMedium))
                                    .clip(RoundedCornerShape(dimensionResource(DimenRes.radiusSmall)))
                            )
                            // Only indices 0 to 3 get a trailing spacer, so five tags have exactly
                            // four spacingSmall gaps and nothing follows the last tag.
                            if (i < 4) {
                                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)))
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))

                // 文本骨架（标题行）
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // SpaceBetween keeps this 0.7-width bar at the left edge and pushes the next
                    // bar to the right edge.
                    BackgroundBox(
                        brush,
                        Modifier
                            .fillMaxWidth(0.7f)
                            .height(dimensionResource(DimenRes.textLineHeight))
                            .clip(RoundedCornerShape(dimensionResource(DimenRes.radiusSmall)))
                    )
                    BackgroundBox(
                        brush,
                        Modifier
                            .fillMaxWidth(0.3f)
                            .height(dimensionResource(DimenRes.textLineHeight))
                            .clip(RoundedCornerShape(dimensionResource(DimenRes.radiusSmall)))
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))

                // 多列内容骨架
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // SpaceEvenly gives equal gaps between the five columns and before the first
                    // and after the last.
                    repeat(5) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The avatar is an avatarSize square clipped to a circle.
                            BackgroundBox(
                                brush,
                                Modifier
                                    .size(dimensionResource(DimenRes.avatarSize))
                                    .clip(CircleShape)
                            )
                            // The gap under the avatar reuses the radiusSmall dimension as a
                            // height.
                            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.radiusSmall)))
                            // The label's width equals avatarSize, so it lines up exactly under
                            // the circle.
                            BackgroundBox(
                                brush,
                                Modifier
                                    .width(dimensionResource(DimenRes.avatarSize))
                                    .height(dimensionResource(DimenRes.labelHeight))
                                    .clip(RoundedCornerShape(dimensionResource(DimenRes.radiusSmall)))
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))

                // 网格骨架
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    repeat(3) {
                        // Each cell has weight 1 and shares whatever width the fixed spacers
                        // leave, and aspectRatio makes its height equal to its width. For example,
                        // with a 360dp row and a 16dp spacingMedium, 360 − 32 = 328dp is split
                        // three ways, giving cells of about 109dp square.
                        BackgroundBox(
                            brush,
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
                        )
                        // Only cells 0 and 1 are followed by a spacer, so the three cells have two
                        // gaps and nothing follows the last cell.
                        if (it < 2) {
                            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingMedium)))
                        }
                    }
                }
            }
        }
    }
}
