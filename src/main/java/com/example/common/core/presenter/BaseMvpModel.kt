package com.example.common.core.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.util.Event
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.ParameterizedType
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the models: builds the Retrofit service T named by the subclass's type argument and runs
 * its calls off the main thread, answering on the main thread.
 */
abstract class BaseMvpModel<T : Any> {
    @Suppress("UNCHECKED_CAST")
    val iRequest: T by lazy {
        val service = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        Retrofit.Builder()
            .baseUrl(baseUrl ?: MyApplication.context.getString(com.example.main.R.string.base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }

    /** Every parsed body goes to success (callers check its code); errors, also those thrown by [function], go to fail. */
    fun <D> getDateByFunction(myCallBack: MyCallBack<D>, function: T.() -> Observable<D>) {
        Observable.defer { iRequest.function() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ myCallBack.success(it) }, { myCallBack.fail(toApiException(it)) })
    }

    private fun toApiException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is HttpException -> {
            val msg = runCatching { JSONObject(e.response()?.errorBody()?.string() ?: "").optString("msg") }
                .getOrNull().orEmpty().ifEmpty { e.message() }
            // 401: the session is gone; the home screen clears it and opens login (once, while a token is still held).
            if (e.code() == 401 && currentToken().isNotEmpty()) EventBus.getDefault().post(Event.JumpToLogin(msg))
            ApiException(e.code().toString(), msg)
        }
        else -> ApiException("-1", e.message ?: e.javaClass.simpleName)
    }

    companion object {
        /** Backend address; when null the string resource base_url is used. */
        @JvmStatic
        var baseUrl: String? = null

        private fun currentToken() = MyApplication.token.ifEmpty { SPUtils.getInstance().getString("token", "") }

        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().addInterceptor { chain ->
                val token = currentToken()
                val request = chain.request()
                chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("token", token).build())
            }.build()
        }
    }
}
