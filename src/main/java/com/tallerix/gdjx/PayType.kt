/*
 * Groups four payment values: balancepay, client, ordernum and paytype.
 */
package com.tallerix.gdjx

data class PayType(val balancepay:Int, val client:String, val ordernum:String, val paytype:String)
