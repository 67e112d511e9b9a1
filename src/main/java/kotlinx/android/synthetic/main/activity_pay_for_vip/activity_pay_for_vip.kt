// Stands in for the synthetic view properties the retired Kotlin Android Extensions plugin generated for activity_pay_for_vip.xml.
package kotlinx.android.synthetic.main.activity_pay_for_vip

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R

/**
 * Every property is a getter that repeats findViewById with an id from com.example.main.R, so
 * reads made before the layout is set find no view.
 */
val Activity.menu_list: RecyclerView get() = findViewById(R.id.menu_list)
val Activity.user_ico: ImageView get() = findViewById(R.id.user_ico)
/**
 * isselect is typed ImageView but ifchecked only View, so only isselect can take image calls
 * without a cast.
 */
val Activity.isselect: ImageView get() = findViewById(R.id.isselect)
val Activity.title_name: TextView get() = findViewById(R.id.title_name)
val Activity.out_date: TextView get() = findViewById(R.id.out_date)
val Activity.to_pay: TextView get() = findViewById(R.id.to_pay)
val Activity.identity: View get() = findViewById(R.id.identity)
val Activity.book: View get() = findViewById(R.id.book)
val Activity.free_tran: View get() = findViewById(R.id.free_tran)
val Activity.discount: View get() = findViewById(R.id.discount)
val Activity.ifchecked: View get() = findViewById(R.id.ifchecked)
val Activity.back_btn: View get() = findViewById(R.id.back_btn)
