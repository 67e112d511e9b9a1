package com.example

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.presenter.BaseMvpModel
import com.example.fakeserver.FakeServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Starts the fake backend with a fresh session and event bus, points the app's one backend setting at it, and logs [studentId] in when given. */
fun startServer(studentId: Long? = null): FakeServer = FakeServer().also { server ->
    BaseMvpModel.baseUrl = server.start()
    MyApplication.token = ""
    // Screens that earlier tests left open are still registered on the static EventBus: each test starts with a fresh one.
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    if (studentId != null) {
        server.store.tokens["test-token-$studentId"] = studentId
        SPUtils.getInstance().put("token", "test-token-$studentId")
        SPUtils.getInstance().put("studentId", studentId.toString())
    }
}

/** Runs the main looper until [done] holds, while the requests answer on their own threads. */
fun waitFor(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    assertTrue("condition not reached", done())
}
