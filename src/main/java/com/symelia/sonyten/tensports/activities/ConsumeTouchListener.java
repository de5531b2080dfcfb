/*
 * Claims every touch on its view by returning true, so the view itself never reacts to touches.
 */
package com.symelia.sonyten.tensports.activities;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
