package com.example.common.util

import cn.sharesdk.wechat.friends.Wechat

/** Hands a share (title, link, text, image, target url) to the sharing SDK's platform. Only WeChat is offered. */
object ShareUtil {
    @JvmStatic
    fun showShare(platform: String, title: String?, titleUrl: String, text: String?, imageUrl: String?, url: String?) {
        require(platform == Wechat.NAME) { "unsupported share platform $platform" }
        Wechat.share(
            mapOf(
                "title" to title.orEmpty(), "titleUrl" to titleUrl, "text" to text.orEmpty(),
                "imageUrl" to imageUrl.orEmpty(), "url" to url.orEmpty()
            )
        )
    }
}
