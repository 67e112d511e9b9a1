package com.example.open_main.activity

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web page inside the app: the "url" extra under the "title" extra.
 */
class WebViewActivity : TitlePageActivity("") {
    override fun initView() {
        super.initView()
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        setContent(web)
        web.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
