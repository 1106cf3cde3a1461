package com.tallerix.gdjx.otherauth.model

/** 微信 access_token 接口的回复 */
data class SocialToken(val accessToken: String, val openId: String, val unionid: String?)
