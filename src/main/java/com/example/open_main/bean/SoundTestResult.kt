package com.example.open_main.bean

/** Result of the speech-scoring engine: overall is the score on a scale of rank. */
data class SoundTestResult(val audioUrl: String, val result: Result) {
    data class Result(val overall: Double, val rank: Double)
}
