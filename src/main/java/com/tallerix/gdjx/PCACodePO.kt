/*
 * Holds a code and name with a nested list of CCodePO children.
 */
package com.tallerix.gdjx

data class PCACodePO(val code:String, val name:String, val children:List<CCodePO>)
