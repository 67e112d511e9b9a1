// Stand-in for CityPickerView 1.x: com.lljjcoder.citypickerview.widget.wheel.adapters.WheelViewAdapter, the items of a WheelView.
package com.lljjcoder.citypickerview.widget.wheel.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
