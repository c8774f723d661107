/*
 * Shows a login form filled in from the stored username and password, and checks that neither
 * field is empty. It then sends both, with the stored phone number, to the server's auth call. The
 * answer comes back in a Retrofit callback: a result of "success" stores the typed pair, opens
 * WebActivity and finishes this screen, while any other outcome leaves the screen open with a
 * toast.
 */
package com.nortano.goxwallet

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.nortano.goxwallet.util.DeviceUtil
import com.nortano.goxwallet.util.PreferenceUtil
import com.nortano.goxwallet.util.RetrofitUtil
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<EditText>(R.id.etId).setText(PreferenceUtil.Instance.getId(this))
        findViewById<EditText>(R.id.etPw).setText(PreferenceUtil.Instance.getPwd(this))
        DeviceUtil.clearFocusing(findViewById(R.id.etId))
        DeviceUtil.clearFocusing(findViewById(R.id.etPw))

        findViewById<Button>(R.id.btnLogin).setOnClickListener(this::onClickLoginBtn)
    }

    private fun onClickLoginBtn(v: View) {
        val id = findViewById<EditText>(R.id.etId).text.toString()
        val pw = findViewById<EditText>(R.id.etPw).text.toString()

        // Username is checked before password, so with both empty only the username toast shows;
        // text made only of spaces passes both checks.
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "Enter your username.", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(pw)) {
            Toast.makeText(this, "Enter your password.", Toast.LENGTH_SHORT).show()
            return
        }

        RetrofitUtil.retrofit?.create(RetrofitUtil.Api::class.java)?.apiAuth(id, pw, PreferenceUtil.Instance.getPhone(this))?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                // Retrofit gives a null body for a non-2xx answer, such as a 404, which leads to
                // "Server Error" with a capital E.
                val body = response?.body()

                if (body != null) {
                    val json = JSONObject(body)
                    if (json.getString("result") == "success") {
                        // Stored only after success, so the next visit prefills a pair the server
                        // accepted.
                        PreferenceUtil.Instance.setId(this@LoginActivity, id)
                        PreferenceUtil.Instance.setPwd(this@LoginActivity, pw)
                        startActivity(Intent(this@LoginActivity, WebActivity::class.java))
                        finish()
                    } else {
                        // Falls back to a fixed message when the answer has no msg field.
                        Toast.makeText(this@LoginActivity, json.optString("msg", "An error has occurred. please try again."), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@LoginActivity, "Server Error", Toast.LENGTH_SHORT).show()
                }
            }

            // Reached when no answer arrives at all, for example with the server stopped; note the
            // lower-case "error", unlike the empty-body case.
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                t?.printStackTrace()
                Toast.makeText(this@LoginActivity, "Server error", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
