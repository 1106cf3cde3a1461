/*
 * Pairs a picker type code with the listener that receives the selected time.
 */
package com.tallerix.gdjx

import com.bigkoo.pickerview.listener.OnTimeSelectListener

data class DatePickerLiveDataBean(val type: Int, val mOnTimeSelectListener: OnTimeSelectListener)
