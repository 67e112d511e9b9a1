// Stands in for the synthetic view properties the retired Kotlin Android Extensions plugin generated for activity_book_unit_list_new_for_man_machine.xml.
package kotlinx.android.synthetic.main.activity_book_unit_list_new_for_man_machine

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R

/**
 * Each property calls findViewById on every read and caches nothing, so it finds its view only
 * after setContentView has set this layout. Keep the result in a local when reading it often.
 */
val Activity.unit_list: RecyclerView get() = findViewById(R.id.unit_list)
val Activity.titile: TextView get() = findViewById(R.id.titile)
val Activity.buy_type: TextView get() = findViewById(R.id.buy_type)
val Activity.price: TextView get() = findViewById(R.id.price)
val Activity.open_vip: View get() = findViewById(R.id.open_vip)
val Activity.back_btn: View get() = findViewById(R.id.back_btn)
/**
 * View-typed entries expose only View members, so cast one before using a subclass API.
 */
val Activity.buy_layout: View get() = findViewById(R.id.buy_layout)
val Activity.bottom_layout: View get() = findViewById(R.id.bottom_layout)
