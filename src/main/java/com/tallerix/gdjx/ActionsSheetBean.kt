/*
 * Wraps a mutable list of action sheet item labels.
 */
package com.tallerix.gdjx

data class ActionsSheetBean(val itemList:ArrayList<String>)
