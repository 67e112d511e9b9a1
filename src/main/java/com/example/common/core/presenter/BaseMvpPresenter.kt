package com.example.common.core.presenter

import com.example.common.core.BaseMvpView
import java.lang.ref.WeakReference

/** Holds its view weakly, so a finished screen is not kept alive by a pending request. */
open class BaseMvpPresenter<V : BaseMvpView> {
    private var viewRef: WeakReference<V>? = null
    val mvpView: V? get() = viewRef?.get()

    fun attachView(view: V) {
        viewRef = WeakReference(view)
    }
}
