/*
 * Holds two shared scratch Matrix objects that callers reuse instead of allocating new ones.
 */
package com.belmevel.quatetor.utils

import android.graphics.Matrix

object TempMatrices {
    val SCRATCH_MATRIX = Matrix()
    val SCRATCH_INVERSE = Matrix()
}
