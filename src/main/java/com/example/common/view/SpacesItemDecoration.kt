package com.example.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space in px around every item, from the keys top_space, bottom_space, left_space and right_space. */
class SpacesItemDecoration(private val spaces: HashMap<String, Int>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spaces["left_space"] ?: 0, spaces["top_space"] ?: 0, spaces["right_space"] ?: 0, spaces["bottom_space"] ?: 0)
    }
}
