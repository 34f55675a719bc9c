/*
 * Callback that receives the scale factor and focal point of a pinch.
 */
package com.galnovik.finance.view.answerimg;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
