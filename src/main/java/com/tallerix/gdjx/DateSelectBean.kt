/*
 * Holds a string value alongside an integer future field.
 */
package com.tallerix.gdjx

data class DateSelectBean(
    val future: Int,
    val value: String
)
