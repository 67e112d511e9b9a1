// Stand-in for MagicIndicator 1.7.0: net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator,
// a horizontally scrolling row of the adapter's title views (with its indicator, if any) that follows the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * This stub has none of the library navigator's options, such as adjust mode or scroll pivot, and
 * it has no onPageScrolled.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT, WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;
    private boolean attached;
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) init();
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        removeAllViews();
        titles.clear();
        indicator = null;
        currentIndex = 0;
        if (adapter == null) return;
        Context c = getContext();
        scrollView = new HorizontalScrollView(c);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout box = new FrameLayout(c);
        LinearLayout titleContainer = new LinearLayout(c);
        box.addView(titleContainer, new LayoutParams(WRAP, MATCH));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(c, i);
            titles.add(title);
            if (title instanceof View) titleContainer.addView((View) title, new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        indicator = adapter.getIndicator(c);
        if (indicator instanceof View) box.addView((View) indicator, new LayoutParams(MATCH, MATCH));
        scrollView.addView(box, new LayoutParams(WRAP, MATCH));
        addView(scrollView, new LayoutParams(MATCH, MATCH));
        if (count > 0) dispatch(-1);
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size() || position == currentIndex) return;
        int old = currentIndex;
        currentIndex = position;
        dispatch(old);
    }

    private void dispatch(int old) {
        int count = titles.size();
        boolean leftToRight = currentIndex > old;
        // Every title gets onEnter or onLeave at percent 1f, and only when a page is selected; the
        // library sends fractional percents from onPageScrolled while the pager moves.
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titles.get(i);
            if (i == currentIndex) {
                title.onEnter(i, count, 1f, leftToRight);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) indicator.onPageSelected(currentIndex);
        if (titles.get(currentIndex) instanceof View) {
            View v = (View) titles.get(currentIndex);
            scrollView.smoothScrollTo(v.getLeft() + v.getWidth() / 2 - scrollView.getWidth() / 2, 0);
        }
    }
}
