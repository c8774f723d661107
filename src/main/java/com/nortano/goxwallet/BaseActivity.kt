/*
 * Open superclass that the login, terms and web screens extend; it adds nothing to
 * AppCompatActivity.
 */
package com.nortano.goxwallet

import android.support.v7.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
