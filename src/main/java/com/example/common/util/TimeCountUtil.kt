package com.example.common.util

import android.os.CountDownTimer

/** One shared countdown: starting a new one cancels the running one. Callbacks arrive on the main thread. */
object TimeCountUtil {
    interface TimeCountListener {
        fun onCount(millisUntilFinished: Long)
        fun onFinish()
    }

    private var timer: CountDownTimer? = null

    @JvmStatic
    fun startTimeCount(millis: Long, interval: Long, l: TimeCountListener) {
        stopCount()
        timer = object : CountDownTimer(millis, interval) {
            override fun onTick(millisUntilFinished: Long) = l.onCount(millisUntilFinished)
            override fun onFinish() {
                if (timer === this) timer = null
                l.onFinish()
            }
        }.start()
    }

    @JvmStatic
    fun stopCount() {
        timer?.cancel()
        timer = null
    }
}
