package com.example.open_main.activity

import android.widget.RadioGroup
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.fragment.ExerciseFragment

class ExerciseMainActivity : BaseActivity(),
        RadioGroup.OnCheckedChangeListener {
    private var type = -1

    private lateinit var mExerciseFragment : ExerciseFragment
    override fun getLayoutId(): Int {
        return R.layout.activity_exercise_main
    }
    override fun initView() {
        setDefaultStatusBar()
        // The fragment is added to R.id.container once and shown right away in the same
        // transaction. A recreated activity keeps the one its fragment manager restored.
        mExerciseFragment = supportFragmentManager.findFragmentById(R.id.container) as? ExerciseFragment
            ?: ExerciseFragment().also { supportFragmentManager.beginTransaction().add(R.id.container, it).show(it).commit() }
    }
    override fun destoryData() {
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

    }
}
