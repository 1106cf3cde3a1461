/*
 * Pairs a code and name with its list of child address entries.
 */
package com.tallerix.gdjx

data class CCodePO(val code:String, val name:String, val children:List<AddressInfoPO>)
