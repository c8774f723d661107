/*
 * Shows the terms_of_use string in a TextView inside a ScrollView, built in code without a layout
 * file.
 */
package com.nortano.goxwallet

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

class TermsOfUseActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setText(R.string.terms_of_use)
        // Padding is in pixels, not scaled by screen density.
        text.setPadding(32, 32, 32, 32)
        val scroll = ScrollView(this)
        scroll.addView(text)
        setContentView(scroll)
    }
}
