/*
 * Carries a WeChat sign-in outcome to its caller: a success flag, the SocialUser when present and
 * an optional message.
 */
package com.tallerix.gdjx

import com.tallerix.gdjx.otherauth.model.SocialUser

/**-----------------------------------------------------------------------------------------------------
 * 微信认证结果的监听回调
 *-----------------------------------------------------------------------------------------------------*/
interface OnWeChatAuthResult {
    fun onResult(isSuccess: Boolean, mSocialUser: SocialUser?, msg: String? = "")
}
