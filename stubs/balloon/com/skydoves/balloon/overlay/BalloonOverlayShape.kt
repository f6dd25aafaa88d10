// Stand-in for com.github.skydoves:balloon (see com/skydoves/balloon/Balloon.kt): the shapes the
// overlay behind a balloon cuts around its anchor.
package com.skydoves.balloon.overlay

sealed class BalloonOverlayShape

object BalloonOverlayRect : BalloonOverlayShape()
