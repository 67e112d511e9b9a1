// Stand-in for MPAndroidChart v3.1.0: com.github.mikephil.charting.formatter.ValueFormatter, which turns axis values into labels.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
