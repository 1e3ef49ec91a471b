/*
 * Wraps a framework AlertDialog.Builder in a fluent facade. The static factory creates one builder
 * with the device-default light theme. Each setter forwards to that builder and returns the same
 * wrapper, so calls chain, and create() or show() ends the chain. All configuration lives in that
 * single builder, so setters must run before create() or show() to affect the dialog produced.
 */
package com.jallevo.lscframe.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.StringRes;
import android.view.View;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class LSCDialog {
    private AlertDialog.Builder mBuilder = null;

    // The constructor is private, so this factory is the only way to get an instance, and each
    // call starts from a fresh builder.
    public static LSCDialog getDialog(Context context) {
        return new LSCDialog(context);
    }

    private LSCDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    public LSCDialog setMessage(CharSequence message) {
        mBuilder.setMessage(message);
        return this;
    }

    public LSCDialog setMessage(@StringRes int message) {
        mBuilder.setMessage(message);
        return this;
    }

    public LSCDialog setNegativeButton(CharSequence title, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(title, listener);
        return this;
    }

    public LSCDialog setNegativeButton(@StringRes int title, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(title, listener);
        return this;
    }

    public LSCDialog setPositiveButton(CharSequence title, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(title, listener);
        return this;
    }

    public LSCDialog setPositiveButton(@StringRes int title, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(title, listener);
        return this;
    }

    public LSCDialog setTitle(CharSequence title) {
        mBuilder.setTitle(title);
        return this;
    }

    public LSCDialog setTitle(@StringRes int title) {
        mBuilder.setTitle(title);
        return this;
    }

    public LSCDialog setView(View view) {
        mBuilder.setView(view);
        return this;
    }

    // Stops the back key and outside touches from dismissing the dialog; the wrapper offers no
    // method to undo this.
    public LSCDialog notCancelable() {
        mBuilder.setCancelable(false);
        return this;
    }

    public AlertDialog create() {
        return mBuilder.create();
    }

    // Builds and displays in one step without returning the dialog, so a caller that must dismiss
    // it later should use create() and show that dialog itself.
    public void show() {
        mBuilder.show();
    }
}
