// Stands in for the synthetic view properties the retired Kotlin Android Extensions plugin generated for activity_growth_record.xml.
package kotlinx.android.synthetic.main.activity_growth_record

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.example.main.R
import com.github.mikephil.charting.charts.LineChart

/**
 * Each read looks its view up again by an id from com.example.main.R. back_btn and titile are also
 * declared in other packages, so two of those packages imported by star make these names
 * ambiguous.
 */
val Activity.back_btn: View get() = findViewById(R.id.back_btn)
val Activity.select_time: TextView get() = findViewById(R.id.select_time)
val Activity.titile: TextView get() = findViewById(R.id.titile)
val Activity.times: TextView get() = findViewById(R.id.times)
val Activity.avg_score: TextView get() = findViewById(R.id.avg_score)
val Activity.cost_time: TextView get() = findViewById(R.id.cost_time)
val Activity.student_id: TextView get() = findViewById(R.id.student_id)
/**
 * The view with this id must really be a LineChart, or the typed read fails.
 */
val Activity.chart: LineChart get() = findViewById(R.id.chart)
