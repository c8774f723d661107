/*
 * Builds one lazily created Retrofit client for the wallet server and declares the form-posted
 * endpoints that screens call through it. The getter creates the instance on first read, using
 * WebActivity.walletAddress as the base URL, and returns the cached instance afterwards. Replies
 * are converted as plain strings, so callers parse the JSON themselves. An RxJava2 call adapter is
 * also registered, though every declared method returns Call.
 */
package com.nortano.goxwallet.util

import com.nortano.goxwallet.WebActivity
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.CookieManager
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object RetrofitUtil {
    var retrofit: Retrofit? = null
        get() {
            // The base URL is read only at first access, so a later change to
            // WebActivity.walletAddress does not affect the cached instance.
            if (field == null) {

                val walletUrl = WebActivity.walletAddress

                field = Retrofit.Builder()
                        .baseUrl(walletUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(createOkHttpClient())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }

            return field
        }

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        // Request bodies carry passwords, so only the request and response lines are logged
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        // The cookie store lives in memory inside this one client, so a cookie the server sets on
        // one call is sent back on later calls through the same instance.
        val cookieManager = CookieManager()

        builder.addInterceptor(interceptor).cookieJar(JavaNetCookieJar(cookieManager))
        return builder.build()
    }

    interface Api {

        @FormUrlEncoded
        @POST("new_api/auth")
        fun apiAuth(@Field("id") id: String, @Field("pw") pw: String, @Field("phone") phone: String): Call<String>

        @POST("new_api/postAddMob")
        fun postAdMob(): Call<String>

        @FormUrlEncoded
        @POST("new_api/authCode")
        fun apiAuthCode(@Field("phone") phone: String): Call<String>

        @FormUrlEncoded
        @POST("new_api/confirmCode")
        fun apiConfirmCode(@Field("phone") phone: String, @Field("code") code: String): Call<String>

        @FormUrlEncoded
        @POST("new_api/register")
        fun apiRegister(@Field("id") userName: String,
                        @Field("email") email: String,
                        @Field("realname") realName: String,
                        @Field("pw") pw: String,
                        @Field("pw_confirmation") pwConfirmation: String,
                        @Field("phone") phone: String,
                        @Field("recommand_code") recommendCode: String): Call<String>
    }

}
