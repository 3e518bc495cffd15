// Stand-in for the photo-view gesture callback (com.photo.view.gesture.OnPhotoTapListener): a small
// working replacement written from this app's calls.
package com.photo.view.gesture;

import android.widget.ImageView;

/**
 * Told when the user taps the photo; x and y are the tap position as fractions of the drawable.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
