package com.example.common.bean

/** Scoring result of a choice answer: the recognised text and the full mark (scale). */
data class ShengTongSelectBean(val audioUrl: String, val result: Result, val params: Params) {
    data class Result(val recognition: String)
    data class Params(val request: Request)
    data class Request(val scale: Double)
}
