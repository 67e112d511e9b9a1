package com.example.common.core

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Base of the fragments: inflates getLayoutId, then runs initView and initListener once the view exists. */
abstract class BaseFragment : Fragment() {
    /** Name of the page, traced when it is shown and left. */
    abstract fun getPageName(): String
    abstract fun getLayoutId(): Int
    abstract fun initView(view: View)
    open fun initListener() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        Log.d("page", "start ${getPageName()}")
    }

    override fun onPause() {
        super.onPause()
        Log.d("page", "end ${getPageName()}")
    }
}
