package com.tallerix.gdjx.otherauth.model

/** 微信 userinfo 接口的回复 */
data class SocialUser(val name: String?, val avatar: String?, val token: SocialToken?)
