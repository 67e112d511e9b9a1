package com.example.common.util;

import com.example.common.MyApplication;
import com.example.common.bean.MyObjectBox;
import io.objectbox.BoxStore;

/** The local database. The JVM initialises this class on first use, so the store (and its native library) opens only then. */
public final class ObjectBox {
    public static final BoxStore boxStore = MyObjectBox.builder().androidContext(MyApplication.Companion.getContext()).build();

    private ObjectBox() {
    }
}
