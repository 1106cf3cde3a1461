package com.tallerix.gdjx.wxapi

import com.tallerix.gdjx.otherauth.sso.wechat.WXCallbackActivity

/**
 * @description 微信支付回调
 *
 */
class WXPayEntryActivity : WXCallbackActivity()
