/*
 * Extends ImageView to draw through a single Matrix: onMeasure fits and centres the drawable once,
 * the pinch listener scales it about the fingers' focus, and a one-finger drag translates it.
 * After each scale or drag, fixTrans re-clamps the translation against the fitted size times
 * saveScale. For that reason origWidth, origHeight and saveScale must stay in step with the
 * matrix.
 */
package com.zallavik.dom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image, zooms with a pinch between that size and its maximum zoom,
 * and moves the zoomed image with a drag.
 */
public class TouchImageView extends ImageView {
    Matrix matrix = new Matrix();
    float minScale = 1f;
    float maxScale = 3f;
    // Zoom relative to the fitted image.
    float saveScale = 1f;
    PointF last = new PointF();
    boolean dragging;
    int viewWidth, viewHeight;
    float origWidth, origHeight;
    ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public void setMaxZoom(float x) {
        maxScale = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch is known to be in progress before the
        // switch below acts.
        mScaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(curr);
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while a pinch is in progress, so two fingers scale the image
                // without also dragging it.
                if (dragging && !mScaleDetector.isInProgress()) {
                    matrix.postTranslate(curr.x - last.x, curr.y - last.y);
                    fixTrans();
                    last.set(curr);
                }
                break;
            // A second finger ends the drag, and ACTION_POINTER_UP doesn't restart it, so dragging
            // resumes only at the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        setImageMatrix(matrix);
        invalidate();
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float origScale = saveScale;
            // Clamped example: saveScale 2.8 with a factor of 1.2 gives 3.36, which is held at 3,
            // so the matrix is scaled by 3/2.8, about 1.07, not by 1.2.
            saveScale = Math.max(minScale, Math.min(maxScale, saveScale * detector.getScaleFactor()));
            float factor = saveScale / origScale;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTrans();
            return true;
        }
    }

    /**
     * Keeps the image over the view: a side smaller than the view stays centred, a larger one
     * can't be dragged past its edges.
     */
    void fixTrans() {
        float[] m = new float[9];
        matrix.getValues(m);
        float dx = fixTrans(m[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float dy = fixTrans(m[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        matrix.postTranslate(dx, dy);
    }

    /**
     * Returns the shift to apply. Content no wider than the view is centred: a view of 400 and
     * content of 300 gives 50 - trans. Wider content keeps trans between viewSize - contentSize
     * and 0: a view of 400, content of 600 and trans of -250 gives -200 - (-250) = 50.
     */
    private float fixTrans(float trans, float viewSize, float contentSize) {
        float min = Math.min(0, viewSize - contentSize);
        float max = Math.max(0, viewSize - contentSize);
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - trans;
        }
        return trans < min ? min - trans : trans > max ? max - trans : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // A zoomed view isn't refitted, so re-measuring doesn't throw away the user's zoom; a
        // missing or sizeless drawable can't be fitted.
        if (saveScale != 1 || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Fit the image to the view and centre it.
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        // Example: a view of 400x800 and an image of 200x100 give scale min(2, 8) = 2, a fitted
        // size of 400x200 and an offset of (0, 300).
        origWidth = scale * drawable.getIntrinsicWidth();
        origHeight = scale * drawable.getIntrinsicHeight();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
        setImageMatrix(matrix);
    }
}
