package com.example.common.core;

/** What every screen offers its presenter. Java, so implementers may take the texts as String or String?. */
public interface BaseMvpView {
    void showLoding(String msg);

    void hideLoding();

    void showerr(String err);
}
