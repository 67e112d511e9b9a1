// Stand-in for MPAndroidChart v3.1.0: com.github.mikephil.charting.interfaces.datasets.ILineDataSet (sizes in dp).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Flattens members the library's version inherits from IDataSet.
 */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    LineDataSet.Mode getMode();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getValueTextSize();

    int getValueTextColor();
}
