/*
 * Subclasses FileProvider without changes; onCreate only returns the base result.
 */
package com.tallerix.gdjx.reps

import androidx.core.content.FileProvider

class UpdateFileProvider : FileProvider() {
    override fun onCreate(): Boolean {
        return super.onCreate()
    }
}
