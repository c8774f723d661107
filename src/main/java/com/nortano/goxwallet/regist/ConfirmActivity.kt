/*
 * Verifies a phone number by SMS code and then sends the user on to registration or login. The
 * user picks a country in the spinner and types a number. The request button asks the server to
 * text a code, and the confirm button sends the number and code back. While the screen is started,
 * it listens on the default EventBus for SmsEvent posts and fills the code field from the message.
 * After a successful confirmation it saves the number in preferences, starts RegisterActivity or
 * LoginActivity depending on the reply's user field, and finishes itself.
 */
package com.nortano.goxwallet.regist

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import com.nortano.goxwallet.BaseActivity
import com.nortano.goxwallet.LoginActivity
import com.nortano.goxwallet.R
import com.nortano.goxwallet.models.SmsEvent
import com.nortano.goxwallet.util.CountryUtil
import com.nortano.goxwallet.util.DeviceUtil
import com.nortano.goxwallet.util.PreferenceUtil
import com.nortano.goxwallet.util.RetrofitUtil
import kotlinx.android.synthetic.main.activity_confirm.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmActivity : BaseActivity() {

    override fun onStart() {
        super.onStart()

        // Registering here and unregistering in onStop means SMS events only reach a started
        // screen, and the pairing keeps it from registering twice, which EventBus rejects.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers the event on the UI thread, so etCode can be written directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SmsEvent?) {
        if (event == null) return

        if (TextUtils.isEmpty(event.messageBody)) return

        // Pull the numeric verification code (longer than 3 digits) out of the SMS text
        val code = event.messageBody.replace("[국외발신]", "")
                .replace("\n", "")
                .replace("[", " ")
                .replace("]", " ")
                .trim()
                .split(" ")
                .filter { it.length > 3 }
                .filter { it.matches("^[0-9]*$".toRegex()) }

        // Example: "[Web] code 123456" becomes " Web  code 123456", is trimmed and split on single
        // spaces into "Web", "", "code" and "123456", and only "123456" is longer than three
        // characters and all digits. Only the first such token is used.
        if (code.isNotEmpty())
            etCode.setText(code[0].trim())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm)

        DeviceUtil.clearFocusing(etPhone)
        DeviceUtil.clearFocusing(etCode)

        initSpinner()

        btnRequest.setOnClickListener { onClickRequest(it) }
        btnConfirm.setOnClickListener { onClickConfirm(it) }
    }

    private fun initSpinner() {
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, CountryUtil.Number.getCountryNames())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // The name selected here is what getIsoPhoneNumberSpinner later passes to CountryUtil.
        spinner.setSelection(CountryUtil.Number.getCountryIndex("UNITED STATES"))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            // Recolors the visible item's text on each selection, since the default spinner item
            // layout uses its own color.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (parent?.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(this@ConfirmActivity, R.color.spinnerText))
            }

        }
    }

    /**
     * Callers must check that etPhone is not empty, because first() throws on an empty string. One
     * leading zero is dropped and written back into the field, so a later call sees the stripped
     * number. Example: with a prefix of 82 and input "01012345678", the field becomes "1012345678"
     * and the result is "+821012345678".
     */
    private fun getIsoPhoneNumberSpinner(): String {
        val countryPrefix = "+" + CountryUtil.Number.getIso(spinner.selectedItem.toString())

        if (etPhone.text.toString().first().toString().equals("0"))
            etPhone.setText(etPhone.text.toString().substring(1))

        return countryPrefix + etPhone.text.toString()
    }

    /**
     * Retrofit delivers these callbacks on the main thread, so toasts and navigation can run in
     * them directly.
     */
    private fun confirmCode(phone: String, code: String) {

        val call = RetrofitUtil.retrofit?.create(RetrofitUtil.Api::class.java)?.apiConfirmCode(phone, code)
        call?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                t?.printStackTrace()
                Toast.makeText(this@ConfirmActivity, "Server error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                val body = response?.body()

                if (body != null) {
                    val json = JSONObject(body)

                    // A success saves the number first, so the next screen can read it. A user
                    // value of the literal string "null" means no account exists yet.
                    if (json.getString("result") == "success") {
                        PreferenceUtil.Instance.setPhone(this@ConfirmActivity, phone)

                        if (json.getString("user") == "null")
                            noUser()
                        else
                            goWebLogin()

                    } else {
                        Toast.makeText(this@ConfirmActivity, json.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@ConfirmActivity, "Server Error", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Sends a number with no account to registration and removes this screen from the back stack.
     */
    private fun noUser() {
        val intent = Intent(this, RegisterActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Sends a known user to login, also finishing this screen.
     */
    private fun goWebLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Asks the server to text a code to the built number. This does not check the code itself.
     */
    private fun onClickRequest(view: View) {
        if (TextUtils.isEmpty(etPhone.text)) {
            Toast.makeText(this, "Enter your phone number.", Toast.LENGTH_SHORT).show()
            return
        }

        val phone: String = getIsoPhoneNumberSpinner()
        val call = RetrofitUtil.retrofit?.create(RetrofitUtil.Api::class.java)?.apiAuthCode(phone)
        call?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                t?.printStackTrace()
                Toast.makeText(this@ConfirmActivity, "Server error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                val body = response?.body()

                if (body != null) {
                    val json = JSONObject(body)
                    when (json.getString("result")) {
                        "success" -> {
                            // The relabel tells the user they can ask again, and focus moves to
                            // where the code is expected.
                            btnRequest.text = "re-request"
                            etCode.requestFocus()
                        }
                        else -> {
                            Toast.makeText(this@ConfirmActivity, "SMS send failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(this@ConfirmActivity, "Server Error", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Both fields must be filled. The number is built the same way as in onClickRequest, so the
     * server gets the same string the code was sent to.
     */
    private fun onClickConfirm(view: View) {
        if (TextUtils.isEmpty(etPhone.text.toString())) {
            Toast.makeText(this, "Enter your phone number.", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(etCode.text.toString())) {
            Toast.makeText(this, "Enter your certification code.", Toast.LENGTH_SHORT).show()
            return
        }

        confirmCode(getIsoPhoneNumberSpinner(), etCode.text.toString())
    }
}
