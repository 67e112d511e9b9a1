// Stand-in for RWidgetHelper-AndroidX 0.0.9: com.ruffian.library.widget.RTextView, a TextView (no state attributes are used).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {
    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
