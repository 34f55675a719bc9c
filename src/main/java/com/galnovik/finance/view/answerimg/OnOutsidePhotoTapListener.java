package com.galnovik.finance.view.answerimg;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

	/**
	 * A callback to receive when the user taps outside of the photo.
	 *
	 * @param imageView - ImageView the user tapped.
	 */
	void onOutsidePhotoTap(ImageView imageView);
}
