/*
 * Payment listener: success comes to onGetCodeSuccess with the prepay id, a cancel comes to
 * onCancel, and any other error comes to onFailure.
 */
package com.tallerix.gdjx.otherauth.sso.wechat

import com.tallerix.gdjx.otherauth.model.SocialToken
import com.tallerix.gdjx.otherauth.model.SocialUser

interface IWXCallback {
    fun onGetCodeSuccess(code: String?)
    fun onGetTokenSuccess(token: SocialToken?)
    fun onGetUserInfoSuccess(user: SocialUser?)
    fun onCancel()
    fun onFailure(e: Exception?)
}
