package com.example.common.bean

/** Scoring result of a read-aloud answer: overall score out of params.request.scale. */
data class ShengTongWordBean(val audioUrl: String, val result: Result, val params: Params) {
    data class Result(val overall: Double)
    data class Params(val request: Request)
    data class Request(val scale: Double)
}
