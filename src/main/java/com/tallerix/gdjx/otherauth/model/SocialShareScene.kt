/*
 * Carries what one share shows: title, description, thumbnail address, web page address and, for
 * mini program shares, the page path. Each Builder method fills a different subset: the friend
 * share sets desc, the mini program share sets path, and the moments share leaves both null.
 */
package com.tallerix.gdjx.otherauth.model

/**
 * 一次分享的内容：url 为网页地址（小程序分享时为低版本微信打开的网页），img 为缩略图地址，path 为小程序页面
 */
data class SocialShareScene(
    val title: String?,
    val url: String?,
    val img: String?,
    val desc: String? = null,
    val path: String? = null,
) {
    class Builder {
        fun buildShareToWeChatMiniSocialShareScene(title: String?, pagePath: String?, img: String?, url: String?) =
            SocialShareScene(title, url, img, path = pagePath)

        fun buildShareToWeChatFriendSocialShareScene(title: String?, url: String?, img: String?, content: String?) =
            SocialShareScene(title, url, img, content)

        fun buildShareToWeChatMomentsSocialShareScene(title: String?, url: String?, img: String?) =
            SocialShareScene(title, url, img)
    }
}
