package com.tallerix.gdjx.utils

/**
 * Receives the picked province, city and district: names first, then their codes.
 */
interface OnCityPickerResult {
    /**
     * one, two and three pair with code1, code2 and code3 in the same order.
     */
    fun onResut(one: String, two: String, three: String, code1: String, code2: String, code3: String)
}
