// Stands in for the synthetic view properties the retired Kotlin Android Extensions plugin generated for activity_user_info.xml.
package kotlinx.android.synthetic.main.activity_user_info

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.login.R

/**
 * Ids here resolve against com.example.login.R, unlike the other screens' properties, which use
 * com.example.main.R. Each read runs findViewById again.
 */
val Activity.titile: TextView get() = findViewById(R.id.titile)
val Activity.btn_commit: TextView get() = findViewById(R.id.btn_commit)
val Activity.teach_mobile: TextView get() = findViewById(R.id.teach_mobile)
val Activity.id_card: TextView get() = findViewById(R.id.id_card)
val Activity.hint_text: TextView get() = findViewById(R.id.hint_text)
val Activity.parent_phone: TextView get() = findViewById(R.id.parent_phone)
val Activity.teach_name: TextView get() = findViewById(R.id.teach_name)
val Activity.phone_num: TextView get() = findViewById(R.id.phone_num)
val Activity.area: TextView get() = findViewById(R.id.area)
val Activity.school_name: TextView get() = findViewById(R.id.school_name)
val Activity.grade_name: TextView get() = findViewById(R.id.grade_name)
val Activity.class_name: TextView get() = findViewById(R.id.class_name)
val Activity.student_code_text: TextView get() = findViewById(R.id.student_code_text)
/**
 * ico_img is the only ImageView in this list; up_load_img and selct_img are typed View, so image
 * calls go through ico_img or need a cast.
 */
val Activity.ico_img: ImageView get() = findViewById(R.id.ico_img)
/**
 * The three *_layout rows are plain Views, enough for visibility and click handling.
 */
val Activity.teacher_name_layout: View get() = findViewById(R.id.teacher_name_layout)
val Activity.teacher_phone_layout: View get() = findViewById(R.id.teacher_phone_layout)
val Activity.parent_phone_layout: View get() = findViewById(R.id.parent_phone_layout)
/**
 * This property has the same name as its package and file. Code reads it on an Activity, which
 * looks up the view with the id activity_user_info.
 */
val Activity.activity_user_info: View get() = findViewById(R.id.activity_user_info)
val Activity.my_name_layout: View get() = findViewById(R.id.my_name_layout)
val Activity.set_mobile_phone: View get() = findViewById(R.id.set_mobile_phone)
val Activity.select_class: View get() = findViewById(R.id.select_class)
/**
 * selct_grade and selct_img keep their ids' spelling. Renaming only the property changes nothing
 * about which view it finds, while renaming the id in the layout without changing it here breaks
 * the lookup.
 */
val Activity.selct_grade: View get() = findViewById(R.id.selct_grade)
val Activity.select_school: View get() = findViewById(R.id.select_school)
val Activity.back_btn: View get() = findViewById(R.id.back_btn)
val Activity.up_load_img: View get() = findViewById(R.id.up_load_img)
val Activity.select_area: View get() = findViewById(R.id.select_area)
val Activity.selct_img: View get() = findViewById(R.id.selct_img)
/**
 * The *_go properties are all typed View and are looked up separately from the *_layout rows.
 */
val Activity.name_go: View get() = findViewById(R.id.name_go)
val Activity.phone_go: View get() = findViewById(R.id.phone_go)
val Activity.id_go: View get() = findViewById(R.id.id_go)
val Activity.parent_phone_go: View get() = findViewById(R.id.parent_phone_go)
val Activity.area_go: View get() = findViewById(R.id.area_go)
val Activity.school_go: View get() = findViewById(R.id.school_go)
val Activity.grade_go: View get() = findViewById(R.id.grade_go)
val Activity.class_go: View get() = findViewById(R.id.class_go)
val Activity.teacher_name_go: View get() = findViewById(R.id.teacher_name_go)
val Activity.teacher_phone_go: View get() = findViewById(R.id.teacher_phone_go)
