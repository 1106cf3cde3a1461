/*
 * Login outcome posted on the shared bus. A success carries user, a failure carries exception, and
 * a cancel carries neither.
 */
package com.tallerix.gdjx.otherauth.otto

import com.tallerix.gdjx.otherauth.model.SocialUser

/** 微信授权结果，type 1 成功 2 失败 3 取消 */
class SSOBusEvent(val type: Int, val user: SocialUser? = null, val exception: Exception? = null) {
    companion object {
        const val TYPE_SUCCESS = 1
        const val TYPE_FAILURE = 2
        const val TYPE_CANCEL = 3
    }
}
