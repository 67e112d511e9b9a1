package com.example.open_main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.main.R

/**
 * The questions of a handed-in homework: number, title and the score of its sub-questions, green
 * when all of them were right and red otherwise.
 */
class HomeWorkResultAdapter(layoutRes: Int) : BaseQuickAdapter<QuestionListBean, BaseViewHolder>(layoutRes) {
    override fun convert(holder: BaseViewHolder, item: QuestionListBean) {
        val answers = item.testQuestionThreeVOList ?: emptyList()
        val right = answers.isNotEmpty() && answers.all { it.correctType == 1 }
        holder.setText(R.id.problem_num, (getItemPosition(item) + 1).toString())
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.score, "${answers.sumOf { it.studentFraction }}分")
        holder.setTextColor(R.id.score, if (right) 0xFF2BC17B.toInt() else 0xFFFF5A5A.toInt())
    }
}
