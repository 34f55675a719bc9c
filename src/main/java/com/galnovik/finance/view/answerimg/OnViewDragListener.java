package com.galnovik.finance.view.answerimg;

public interface OnViewDragListener {

    /**
     * Callback for when the photo is experiencing a drag event. This cannot be invoked when the
     * user is scaling.
     *
     * @param dx The change in the photo's x-axis from the last dispatch.
     * @param dy The change in the photo's y-axis from the last dispatch.
     */
    void onDrag(float dx, float dy);

}
