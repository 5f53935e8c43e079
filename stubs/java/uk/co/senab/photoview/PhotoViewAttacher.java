// Stand-in for PhotoView (uk.co.senab.photoview), not served: holds the photo-tap listener type that PhotoView reports to.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place on the photo, as fractions of its width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }
}
