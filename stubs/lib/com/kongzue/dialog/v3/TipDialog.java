// Stand-in for Kongzue Dialog V3: com.kongzue.dialog.v3.TipDialog, a short tip (mark and message) that closes itself
// after 1.5 s.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

public class TipDialog {
    public enum TYPE { WARNING, SUCCESS, ERROR, OTHER }

    private final AppCompatActivity activity;
    private final Dialog dialog;

    private TipDialog(AppCompatActivity activity, String message, TYPE type) {
        this.activity = activity;
        float dp = activity.getResources().getDisplayMetrics().density;
        TextView text = new TextView(activity);
        // Text marks stand in for the library's icon images.
        String mark = type == TYPE.SUCCESS ? "✓\n" : type == TYPE.ERROR ? "✕\n" : type == TYPE.WARNING ? "!\n" : "";
        text.setText(mark + (message == null ? "" : message));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding((int) (24 * dp), (int) (16 * dp), (int) (24 * dp), (int) (16 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(12 * dp);
        text.setBackground(background);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(text);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TipDialog tip = new TipDialog(activity, message, type);
        tip.dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(tip::dismiss, 1500);
        return tip;
    }

    public void dismiss() {
        if (dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
    }
}
