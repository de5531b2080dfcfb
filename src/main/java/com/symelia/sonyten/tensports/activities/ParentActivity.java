/*
 * Covers the activity with a non-cancelable dialog while a USB cable is attached and ADB is
 * enabled. onCreate builds a filter for the USB state action. onResume registers the inner
 * receiver once, but only if ADB is on at that moment. The receiver then shows or dismisses the
 * dialog as each USB state broadcast arrives, and onDestroy tears both down, with
 * receiverRegistered keeping register and unregister paired.
 */
package com.symelia.sonyten.tensports.activities;

import app.listeners.DevSettingsClickListener;
import app.listeners.AdbDialogExitClickListener;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symelia.sonyten.tensports.R;

/**
 * Base activity that shows a blocking dialog while USB debugging is enabled and a USB cable is connected.
 */
public class ParentActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; the receiver uses it as the dialog's context and passes it to both
     * click listeners.
     */
    public ParentActivity activity;

    public Dialog adbDialog;
    /**
     * Set true in onResume before registering and back to false in onDestroy after unregistering,
     * so an instance registers the receiver at most once.
     */
    public boolean receiverRegistered = false;
    public IntentFilter usbFilter;
    public String usbStateAction = "android.hardware.usb.action.USB_STATE";
    public final BroadcastReceiver usbStateReceiver = new UsbStateReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        usbFilter = new IntentFilter();
        usbFilter.addAction(usbStateAction);
    }

    /**
     * Listens for USB state changes and shows or dismisses the ADB dialog.
     */
    private final class UsbStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // equalsIgnoreCase returns false for a null action, so an intent without one is
            // ignored.
            if (usbStateAction.equalsIgnoreCase(action)) {
                boolean connected = intent.getExtras().getBoolean("connected");

                if (connected) {
                    int isAdbEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0);
                    if (isAdbEnabled != 0) {
                        // A dialog is built only when none exists, the current one is hidden, or
                        // the activity is finishing; a repeat broadcast while one is showing
                        // changes nothing, so dialogs never stack.
                        if (adbDialog == null || !adbDialog.isShowing() || isFinishing()) {
                            adbDialog = new Dialog(activity, R.style.MyDialog);

                            // Not cancelable, so back presses and outside taps leave it open; the
                            // two text views below carry the click listeners.
                            adbDialog.setCancelable(false);
                            adbDialog.setContentView(R.layout.adb_enable_disable_dialog);
                            adbDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                            TextView textViewDisable = adbDialog.findViewById(R.id.textview_disable);
                            TextView textViewExit = adbDialog.findViewById(R.id.textView_exit);
                            TextView textView = adbDialog.findViewById(R.id.textty);

                            AssetManager assetManager = activity.getAssets();

                            Typeface zeroNeroFont = Typeface.createFromAsset(assetManager, "zeronero.ttf");
                            textView.setTypeface(zeroNeroFont);

                            textViewDisable.setOnClickListener(new DevSettingsClickListener(activity));
                            textViewExit.setOnClickListener(new AdbDialogExitClickListener(activity));

                            // Checked again because a dialog built while the activity is finishing
                            // must not be shown.
                            if (adbDialog != null && !adbDialog.isShowing() && !isFinishing()) {
                                adbDialog.show();
                            }
                        }
                    } else {
                        if (adbDialog != null && adbDialog.isShowing() && !isFinishing()) {
                            adbDialog.dismiss();
                        }
                    }
                } else {
                    // Cable detached: the dialog goes away whatever the ADB setting.
                    if (adbDialog != null && adbDialog.isShowing() && !isFinishing()) {
                        adbDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adbDialog != null && adbDialog.isShowing()) {
            adbDialog.dismiss();
        }

        if (usbStateReceiver != null && receiverRegistered) {
            unregisterReceiver(usbStateReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int isAdbEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        // If ADB is off when the activity resumes, no receiver is registered until a later resume
        // finds it on.
        if (isAdbEnabled != 0 && !receiverRegistered) {
            receiverRegistered = true;
            registerReceiver(usbStateReceiver, usbFilter);
        }
    }

    /**
     * The receiver stays registered while stopped; only onDestroy unregisters it.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
