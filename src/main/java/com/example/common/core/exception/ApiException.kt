package com.example.common.core.exception

/** A failed request: code is the HTTP or server code ("-1" when there is none), msg the text to show. */
class ApiException(val code: String, msg: String?) : Exception(msg) {
    val displayMessage: String = msg ?: "请求失败($code)"

    override fun toString() = "ApiException(code=$code, msg=$message)"
}
