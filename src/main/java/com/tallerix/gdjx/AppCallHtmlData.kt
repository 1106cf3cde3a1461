/*
 * Carries an action and any payload; success starts true and the error message starts empty.
 */
package com.tallerix.gdjx

data class AppCallHtmlData(val action:String, val data:Any, var success:Boolean=true, var errorMassage:String="")
