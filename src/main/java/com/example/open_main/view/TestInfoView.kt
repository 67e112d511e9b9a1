package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.TestInfoBean

interface TestInfoView : BaseMvpView {
    /**
     * The datum is the loaded answer sheet; it is never null.
     */
    fun showinfo(datum: TestInfoBean.Data)
}
