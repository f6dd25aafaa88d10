package com.velrerel.basemodule.drataza

import android.os.Parcelable

/**
 * Represents full card details.
 */
interface FullCardDetails : Parcelable
