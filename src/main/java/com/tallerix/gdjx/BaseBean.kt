/*
 * Generic response holder: data starts null, code starts at -1, error message starts empty.
 */
package com.tallerix.gdjx

open class BaseBean<T> {
    var data: T? = null
    var code: Int = -1
    var errorMessage: String = ""
}
