/*
 * Callback that receives the start and end events and velocities of a fling.
 */
package com.galnovik.finance.view.answerimg;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
