/*
 * Pairs a code with a name; pickers display only the name.
 */
package com.tallerix.gdjx

import com.contrarywind.interfaces.IPickerViewData

data class AddressInfoPO(val code:String,val name:String):IPickerViewData{
    override fun getPickerViewText(): String {
        return name
    }
}
