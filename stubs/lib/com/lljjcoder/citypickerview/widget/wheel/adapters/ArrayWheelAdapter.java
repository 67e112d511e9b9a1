// Stand-in for CityPickerView 1.x: com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter, a wheel adapter over an array.
package com.lljjcoder.citypickerview.widget.wheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    protected final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) return null;
        T item = items[index];
        // A null item gives an empty string here; the library calls toString on it and throws.
        return item instanceof CharSequence ? (CharSequence) item : item == null ? "" : item.toString();
    }
}
