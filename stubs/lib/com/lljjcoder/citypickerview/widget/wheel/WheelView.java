// Stand-in for CityPickerView 1.x: com.lljjcoder.citypickerview.widget.wheel.WheelView, a vertical wheel that shows the
// adapter's items around the current one, scrolls by dragging and fades its top and bottom into the shadow colours.
package com.lljjcoder.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.lljjcoder.citypickerview.widget.wheel.adapters.WheelViewAdapter;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] shadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private WheelViewAdapter viewAdapter;
    /**
     * Fixed at five here; the library's wheel can change it through setVisibleItems.
     */
    private static final int VISIBLE_ITEMS = 5;
    private int currentItem;
    private float offset, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are clamped here; the library's non-cyclic wheel ignores them and
        // keeps its current item.
        currentItem = Math.max(0, Math.min(index, count() - 1));
        offset = 0;
        invalidate();
    }

    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), cy = getHeight() / 2f;
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int i = currentItem + k;
            if (i < 0 || i >= count()) continue;
            CharSequence text = viewAdapter.getItemText(i);
            paint.setColor(k == 0 ? 0xFF000000 : 0xFF585858);
            canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2f,
                    cy + k * h + offset - (paint.descent() + paint.ascent()) / 2, paint);
        }
        int shadow = (int) (1.5f * h);
        GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        top.setBounds(0, 0, getWidth(), shadow);
        top.draw(canvas);
        GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        bottom.setBounds(0, getHeight() - shadow, getWidth(), getHeight());
        bottom.draw(canvas);
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (count() == 0) return super.onTouchEvent(e);
        float h = itemHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += e.getY() - lastY;
                lastY = e.getY();
                // Item changes here notify no listener; the library's wheel reports them to its
                // changing and scrolling listeners.
                while (offset > h / 2 && currentItem > 0) { currentItem--; offset -= h; }
                while (offset < -h / 2 && currentItem < count() - 1) { currentItem++; offset += h; }
                offset = Math.max(-h / 2, Math.min(h / 2, offset));
                invalidate();
                return true;
            // Release snaps straight back to the current item, with no fling or animated scroll as
            // in the library.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(e);
    }
}
