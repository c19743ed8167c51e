/*
 * Stand-in for the KProgressHUD library: a plain dialog with the platform's spinner.
 * a(boolean) cancellable, a(int) animation speed (the platform spinner has one), a(float) dim
 * amount, b(int) the window's colour.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD a(int speed) {
        return this;
    }

    public KProgressHUD a(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD b(int color) {
        // Colours the whole dialog window, where KProgressHUD colours only the rounded box behind
        // its spinner.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
