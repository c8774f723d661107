/*
 * Collects sign-up details from a form, checks them on the device, and posts them to the
 * registration endpoint through the shared Retrofit instance. The register button runs a fixed
 * series of checks and stops at the first one that fails, showing a toast. Only when every check
 * passes does it send the raw text of each field to apiRegister, along with a phone number read
 * from PreferenceUtil. The server reply is a JSON string. On a result of "success" the username
 * and password are saved to preferences and WebActivity replaces this screen; otherwise a message
 * taken from the reply is shown.
 */
package com.nortano.goxwallet.regist

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.nortano.goxwallet.BaseActivity
import com.nortano.goxwallet.R
import com.nortano.goxwallet.TermsOfUseActivity
import com.nortano.goxwallet.WebActivity
import com.nortano.goxwallet.util.DeviceUtil
import com.nortano.goxwallet.util.PreferenceUtil
import com.nortano.goxwallet.util.RetrofitUtil
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterActivity: BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regist)
        // The whole row around the checkbox toggles it, so tapping the label text also ticks or
        // unticks the box.
        findViewById<LinearLayout>(R.id.llCheckbox).setOnClickListener{
            findViewById<CheckBox>(R.id.checkbox).toggle()
        }

        val btnRegister : Button = findViewById(R.id.btnRegist)
        btnRegister.setOnClickListener(this::onClickRegisterBtn)

        val tvTermsOfUse = findViewById<TextView>(R.id.tvTermsOfUse)
        tvTermsOfUse.setOnClickListener(this::onClickTermsOfUse)

        DeviceUtil.clearFocusing(findViewById(R.id.etUserName))
        DeviceUtil.clearFocusing(findViewById(R.id.etEmail))
        DeviceUtil.clearFocusing(findViewById(R.id.etRealName))
        DeviceUtil.clearFocusing(findViewById(R.id.etPw))
        DeviceUtil.clearFocusing(findViewById(R.id.etPwRe))

        //영문키패드 강제 세팅
        findViewById<EditText>(R.id.etUserName).setPrivateImeOptions("defaultInputmode=english;")
    }

    private fun onClickTermsOfUse(view: View){
        startActivity(Intent(this, TermsOfUseActivity::class.java))
    }

    /**
     * The checks run in this order: the five text fields for emptiness, then the terms checkbox,
     * then password length, then whether the two passwords match. The first failing check shows
     * its toast and returns, so each tap gives at most one message. The recommender code is never
     * checked and may be sent empty.
     */
    private fun onClickRegisterBtn(v : View){

        if (TextUtils.isEmpty(getUserName())) {
            Toast.makeText(this, "Enter your username to use.", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(getEmail())) {
            Toast.makeText(this, "Enter your E-mail address.", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(getRealName())) {
            Toast.makeText(this, "Enter your real name.", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(getPw())) {
            Toast.makeText(this, "Enter your password to use.", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(getPwRe())){
            Toast.makeText(this, "Re-enter your password.", Toast.LENGTH_SHORT).show()
            return
        }

        val checkbox = findViewById<CheckBox>(R.id.checkbox)

        if(!checkbox.isChecked){
            Toast.makeText(this, "Accept Terms and Conditions.", Toast.LENGTH_SHORT).show()
            return
        }

        // Length counts every character of the raw text, spaces included, so "abc12" (5) is
        // rejected and "abc123" (6) passes.
        if(getPw().length < 6){
            Toast.makeText(this, "Password must be at least 6 characters.", Toast.LENGTH_SHORT).show()
            return
        }

        // The comparison is exact, including case and spaces, so "abcdef" against "abcdeF" shows
        // this toast.
        if(getPw() != getPwRe()){
            Toast.makeText(this, "The password is different. Please re-enter.", Toast.LENGTH_SHORT).show()
            return
        }

        // The phone comes from stored preferences rather than the form, and each getter reads its
        // field afresh at this moment.
        apiRegister(getUserName(), getEmail(), getRealName(), getPw(), getPwRe(), PreferenceUtil.Instance.getPhone(this), getRecommenderCode())
    }

    private fun apiRegister(userName: String,
                            email: String,
                            realName: String,
                            pw: String,
                            pwRe: String,
                            phone: String,
                            recommendCode: String
                              ) {
        // These repeat the form checks and add one for the phone: if no phone is stored, the
        // method returns without a request or a toast.
        if (TextUtils.isEmpty(userName)) return
        if (TextUtils.isEmpty(email)) return
        if (TextUtils.isEmpty(realName)) return
        if (TextUtils.isEmpty(pw)) return
        if (TextUtils.isEmpty(pwRe)) return
        if (TextUtils.isEmpty(phone)) return
        // If retrofit is null, the ?. chain does nothing. Otherwise the request is enqueued, and
        // one of the callbacks below runs later, once a reply or a failure arrives.
        RetrofitUtil.retrofit?.create(RetrofitUtil.Api::class.java)?.apiRegister(userName, email, realName, pw, pwRe, phone, recommendCode)?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                val responseString = response?.body()

                // Retrofit's body() is null for a non-2xx reply, and such a reply lands in the
                // "Server Error" branch below.
                if(responseString != null) {

                    val responseJson = JSONObject(responseString)
                    val result = responseJson.getString("result")
                    // Any other value of result, including a different case such as "Success",
                    // goes to the error branch, and a reply with no result key makes getString
                    // throw JSONException.
                    if (result == "success") {
                        PreferenceUtil.Instance.setId(this@RegisterActivity, userName)
                        PreferenceUtil.Instance.setPwd(this@RegisterActivity, pw)
                        val intent = Intent(this@RegisterActivity, WebActivity::class.java)
                        intent.putExtra("flag", 2)
                        startActivity(intent)
                        finish()
                    }else{
                        // The data key takes precedence over msg, and the default is used only
                        // when neither key exists. For example, {"result":"fail","msg":"taken"}
                        // shows "taken".
                        var msg = "An error has occurred. please try again."
                        if(responseJson.has("data")){
                            msg = responseJson.getString("data")
                        }else if(responseJson.has("msg")){
                            msg = responseJson.getString("msg")
                        }

                        Toast.makeText(this@RegisterActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this@RegisterActivity, "Server Error", Toast.LENGTH_SHORT).show()
                }
            }

            // This runs when no HTTP reply could be read, such as on a network error. The stack
            // trace goes to the log and the user sees a generic toast.
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                t?.printStackTrace()
                Toast.makeText(this@RegisterActivity, "Server error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Each getter looks up its view and returns the text as typed, untrimmed, so an entry of only
     * spaces is not empty to TextUtils.isEmpty.
     */
    private fun getUserName(): String {
        val etUserName = findViewById<EditText>(R.id.etUserName)
        return etUserName.text.toString()
    }

    private fun getEmail(): String {
        val etEmail = findViewById<EditText>(R.id.etEmail)
        return etEmail.text.toString()
    }

    private fun getRealName(): String {
        val etRealName = findViewById<EditText>(R.id.etRealName)
        return etRealName.text.toString()
    }

    private fun getPw(): String {
        val etPw = findViewById<EditText>(R.id.etPw)
        return etPw.text.toString()
    }

    private fun getPwRe(): String {
        val etPwRe = findViewById<EditText>(R.id.etPwRe)
        return etPwRe.text.toString()
    }

    private fun getRecommenderCode(): String {
        val etRecommender = findViewById<AppCompatEditText>(R.id.etRecommender)
        return etRecommender.text.toString()
    }
}
