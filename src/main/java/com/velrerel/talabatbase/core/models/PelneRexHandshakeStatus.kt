/*
 * Maps handshake states to the integer codes that status fields are compared against.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

@Keep
enum class PelneRexHandshakeStatus(val value:Int) {
    ISSUED(0),CONFIRMED(1),REJECTED(2)
}
