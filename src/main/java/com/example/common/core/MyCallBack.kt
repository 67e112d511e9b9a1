package com.example.common.core

import com.example.common.core.exception.ApiException

/** Result of one request: every parsed body goes to success, transport and parse errors to fail. */
abstract class MyCallBack<T> {
    abstract fun success(data: T?)
    abstract fun fail(e: ApiException)
}
