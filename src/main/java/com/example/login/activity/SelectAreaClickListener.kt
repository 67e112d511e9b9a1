package com.example.login.activity

import android.view.View
import com.example.common.util.AddressSeleUtils
import kotlinx.android.synthetic.main.activity_user_info.area

/**
 * The area row of UserInfoActivity: in edit mode, picks province, city and district from the
 * loaded area list. A new area clears school, grade and class, which belong to the old one.
 */
class SelectAreaClickListener(private val activity: UserInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!activity.isEdit || activity.datums == null) return
        AddressSeleUtils.initSelectedProvince(activity, activity.area, activity.datums)
            .setOnCityItemClickListener { strings ->
                // 直辖市的城市名只剩“市”时，补回省份名
                var cityName = strings[1].replace(strings[0], "").trim()
                if (cityName == "市") cityName = strings[0] + cityName
                activity.area.text = "${strings[0].trim()}-$cityName-${strings[2].trim()}"
                if (strings.size > 3) {
                    activity.areatext = strings[3]
                    activity.citytext = strings[4]
                    activity.provincetext = strings[5]
                }
                activity.cleardata(0)
            }
    }
}
