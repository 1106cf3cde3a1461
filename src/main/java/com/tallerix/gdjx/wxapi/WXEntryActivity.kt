package com.tallerix.gdjx.wxapi

import com.tallerix.gdjx.otherauth.sso.wechat.WXCallbackActivity

/**
 * @description 微信登录或者分享回调
 *
 */
class WXEntryActivity : WXCallbackActivity()
