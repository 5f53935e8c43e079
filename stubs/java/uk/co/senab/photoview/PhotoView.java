// Stand-in for PhotoView (uk.co.senab.photoview), not served: an ImageView that reports where on the photo it was tapped (no zoom).
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float touchX;
    private float touchY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                RectF photo = photoRect();
                // Every tap reports here, so a tap outside the drawn photo gives fractions below 0
                // or above 1, whereas PhotoView calls onPhotoTap only for taps inside the photo.
                listener.onPhotoTap(PhotoView.this, (touchX - photo.left) / photo.width(), (touchY - photo.top) / photo.height());
            }
        });
    }

    /**
     * Where the drawable is drawn in this view, or the whole view when there is none.
     */
    private RectF photoRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new RectF(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight()));
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
