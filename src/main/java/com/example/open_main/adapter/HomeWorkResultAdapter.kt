package com.example.open_main.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.main.R
import com.example.open_main.activity.ErrorTestAnalysisActivity
import com.google.gson.Gson

/**
 * The questions of a handed-in homework: number, title and the score of its sub-questions, green
 * when all of them were right and red otherwise. Tapping a wrong one opens the analysis of the
 * homework's wrong questions.
 */
class HomeWorkResultAdapter(layoutRes: Int) : BaseQuickAdapter<QuestionListBean, BaseViewHolder>(layoutRes) {
    private fun right(item: QuestionListBean) = item.testQuestionThreeVOList.orEmpty().let { a -> a.isNotEmpty() && a.all { it.correctType == 1 } }

    init {
        setOnItemClickListener { _, _, position ->
            if (!right(data[position])) context.startActivity(Intent(context, ErrorTestAnalysisActivity::class.java)
                .putExtra("questionList", Gson().toJson(data.filterNot(::right))))
        }
    }

    override fun convert(holder: BaseViewHolder, item: QuestionListBean) {
        val answers = item.testQuestionThreeVOList.orEmpty()
        holder.setText(R.id.problem_num, (getItemPosition(item) + 1).toString())
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.score, "${answers.sumOf { it.studentFraction }}分")
        holder.setTextColor(R.id.score, if (right(item)) 0xFF2BC17B.toInt() else 0xFFFF5A5A.toInt())
    }
}
