package com.velrerel.utility

/** Told when a list has been scrolled through a given share (25, 50, 60, 75, 80 or 100 percent). */
fun interface DepthScrollingListener {
    fun onScrollPercentageReached(percentage: Int)
}
