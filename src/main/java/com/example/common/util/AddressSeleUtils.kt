package com.example.common.util

import android.app.Activity
import android.app.AlertDialog
import android.widget.TextView
import com.example.common.bean.AreaListBean

/**
 * Region picker: province, then city, then district, one list each. The result is
 * [province, city, district names, district id, city id, province id].
 */
class AddressSeleUtils private constructor(private val activity: Activity, private val current: CharSequence) {
    fun interface OnCityItemClickListener {
        fun onSelected(strings: Array<String>)
    }

    private var listener: OnCityItemClickListener? = null
    private val path = ArrayList<AreaListBean.Data>()

    fun setOnCityItemClickListener(l: OnCityItemClickListener): AddressSeleUtils {
        listener = l
        return this
    }

    private fun show(level: List<AreaListBean.Data>) {
        val title = if (path.isEmpty()) current.ifEmpty { "请选择地区" } else path.joinToString("-") { it.name }
        AlertDialog.Builder(activity).setTitle(title)
            .setItems(level.map { it.name }.toTypedArray()) { _, which ->
                val picked = level[which]
                path.add(picked)
                val next = picked.children
                if (path.size < 3 && !next.isNullOrEmpty()) show(next)
                else if (path.size == 3) {
                    val names = path.map { it.name }
                    listener?.onSelected((names + path.reversed().map { it.id.toString() }).toTypedArray())
                }
            }.show()
    }

    companion object {
        /** Opens the picker over activity; the region now shown in areaView heads the first list. */
        @JvmStatic
        fun initSelectedProvince(activity: Activity, areaView: TextView, datums: List<AreaListBean.Data>?): AddressSeleUtils =
            AddressSeleUtils(activity, areaView.text ?: "").apply { show(datums.orEmpty()) }
    }
}
