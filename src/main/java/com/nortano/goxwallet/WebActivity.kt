package com.nortano.goxwallet

import android.os.Bundle
import android.webkit.WebView

class WebActivity : BaseActivity() {

    companion object {
        // The wallet server's base URL, which RetrofitUtil reads too. It is a setting: by default
        // the stand-in server on this machine; set it before the first server call.
        @JvmStatic
        var walletAddress = "http://localhost:8080/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(walletAddress)
    }
}
