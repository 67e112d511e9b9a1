// Stands in for the synthetic view properties the retired Kotlin Android Extensions plugin generated for activity_exam_pass_list.xml.
package kotlinx.android.synthetic.main.activity_exam_pass_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R

val Activity.rank_list: RecyclerView get() = findViewById(R.id.rank_list)
val Activity.back_btn: View get() = findViewById(R.id.back_btn)
val Activity.user_ico_self: ImageView get() = findViewById(R.id.user_ico_self)
val Activity.user_name_self: TextView get() = findViewById(R.id.user_name_self)
val Activity.self_state: TextView get() = findViewById(R.id.self_state)
