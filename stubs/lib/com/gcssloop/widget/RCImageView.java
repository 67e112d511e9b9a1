// Stand-in for RCLayout 1.8.1 (GcsSloop): com.gcssloop.widget.RCImageView, an ImageView (no corner attributes are used).
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
