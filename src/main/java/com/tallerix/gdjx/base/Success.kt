/*
 * Generic class constructed from a single value of type T.
 */
package com.tallerix.gdjx.base

class Success<T>(data: T) {
}
