/*
 * Pairs an action string with a payload of type T; as a plain class, equality is by reference.
 */
package com.tallerix.gdjx

class HtmlCallAppData<T>(val action: String, val data: T) {
}
