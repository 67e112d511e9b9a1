// Stands in for the synthetic view properties the retired Kotlin Android Extensions plugin generated for activity_paper_type.xml.
package kotlinx.android.synthetic.main.activity_paper_type

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R

val Activity.titile: TextView get() = findViewById(R.id.titile)
val Activity.type_list: RecyclerView get() = findViewById(R.id.type_list)
val Activity.back_btn: View get() = findViewById(R.id.back_btn)
