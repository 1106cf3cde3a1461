/*
 * Keeps one Otto Bus for the whole process, so posters and subscribers always meet on the same
 * instance.
 */
package com.tallerix.gdjx.otherauth.otto

import com.squareup.otto.Bus

object BusProvider {
    private val bus = Bus()

    @JvmStatic
    fun getInstance(): Bus = bus
}
