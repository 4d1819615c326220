/*
 * Lets the user pick a rectangular region of an image: a child area view is dragged with one
 * finger and resized with a pinch, and getSelectedArea maps its position and size into the
 * drawable's intrinsic pixels. Touches reach onTouch, which first feeds the ScaleGestureDetector.
 * The detector's callbacks set inScale, which stops dragging while a pinch runs. onMeasure sets
 * the base size that onScale multiplies.
 */
package com.daldanix.compose;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppLogger;

public class ImageAreaView extends ConstraintLayout implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    private ImageView image_view;
    /**
     * Offset from the finger's raw screen position to the area's position. It is recorded on
     * ACTION_DOWN and added back on each ACTION_MOVE, so the point where the area was grabbed
     * stays under the finger.
     */
    private float dX,dY;

    /**
     * Accumulated pinch scale, starting at 1 and kept between 0.25 and 1 by onScale.
     */
    private float scaleFactor;
    private View area_view;
    /**
     * Base area size at scale 1, set in onMeasure from the layout height: a height of 900 gives
     * 900 by 600.
     */
    private float sX, sY;
    private ScaleGestureDetector gestureScale;
    private boolean inScale;

    public ImageAreaView(Context context) {
        super(context);
        init(context);
    }

    public ImageAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passing this as root makes inflate attach the layout to this view and return it, so the
     * touch listener set below covers the whole view.
     */
    private void init(Context context){
        ConstraintLayout view = (ConstraintLayout) inflate(getContext(), R.layout.image_area_view, this);
        scaleFactor = 1.0f;
        inScale = false;

        image_view = view.findViewById(R.id.image_view);
        area_view = view.findViewById(R.id.area_view);

        gestureScale = new ScaleGestureDetector(context,this);

        view.setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both base dimensions come from the layout height, so the area keeps a 3:2 shape at every
        // scale.
        sX =  this.getLayoutParams().height;
        sY =  this.getLayoutParams().height * 2.0f / 3.0f;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, including those rejected below, so it can recognise a
        // pinch that starts during a drag.
        gestureScale.onTouchEvent(event);
        //Scroll
        if(inScale){
            //scroll disable;
            return false;
        }
        // A second finger ends dragging for that event, so a pinch does not also move the area.
        if(event.getPointerCount() > 1){
            return false;
        }

        // The layout height serves as both width and height of the square the area is clamped to.
        final float side =  this.getLayoutParams().height;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                dX = area_view.getX() - event.getRawX();
                dY = area_view.getY() - event.getRawY();
                AppLogger.log_d("scale", "ACTION_DOWN "+dX+","+dY);
                break;

            case MotionEvent.ACTION_MOVE:

                // Example: area at x 100 and finger down at raw x 400 give dX -300; moving the
                // finger to 500 puts the area at 200.
                float nX = event.getRawX()+dX;
                float nY = event.getRawY()+dY;

                // Clamp so the area stays inside the square. With a side of 900 and an
                // area 450 wide, nX is limited to 0..450.
                if(nX < 0){nX = 0;}
                if(nY < 0){nY = 0;}

                if(nX > side - area_view.getLayoutParams().width){nX = side - area_view.getLayoutParams().width; }
                if(nY > side - area_view.getLayoutParams().height){nY = side - area_view.getLayoutParams().height;}

                AppLogger.log_d("scale", "ACTION_MOVE "+nX+","+nY);

                // A zero-duration animation places the area at once on each move event.
                area_view.animate()
                        .x(nX)
                        .y(nY)
                        .setDuration(0)
                        .start();
                break;
            default:
                AppLogger.log_d("scale", "ACTION_OTHER "+event.getAction());
                // Up, cancel and other actions return false, so this listener claims only down and
                // move.
                return false;
        }
        return true;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Per-event factors multiply, so 0.8 then 0.9 gives 0.72.
        scaleFactor *= detector.getScaleFactor();
        AppLogger.log_d("scale", "" + scaleFactor);

        // Don't let the object get too small or too large.
        scaleFactor = Math.max(0.25f, scaleFactor);
        scaleFactor = Math.min(1.00f, scaleFactor);

        //cut, for the size only, so small steps still add up
        float cutFactor = ((int)(scaleFactor*100))/100.0f;

        // The factor is kept in 0.25..1 and the size takes it truncated to two decimals, so 0.678
        // gives 0.67. The area ranges from a quarter of the base size up to the full base size.
        area_view.getLayoutParams().width = (int) (sX * cutFactor);
        area_view.getLayoutParams().height = (int) (sY * cutFactor);
        // Needed for the changed layout parameters to take effect on the next layout pass.
        area_view.requestLayout();


        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        AppLogger.log_d("scale", "onScaleBegin");
        // Set before the first onScale call, so onTouch drops drag events for the whole pinch.
        inScale = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        AppLogger.log_d("scale", "onScaleEnd");
        AppLogger.log_d("scale", getSelectedArea().toString());
        inScale = false;
    }

    public Rect getSelectedArea()
    {
        Drawable drawable = image_view.getDrawable();

        float side =  this.getLayoutParams().height;

        float aX = area_view.getX();
        float aY = area_view.getY();
        // Measured size, not layout params, so after a pinch it reflects the last completed layout
        // pass.
        float aW = area_view.getMeasuredWidth();
        float aH = area_view.getMeasuredHeight();

        float oW = drawable.getIntrinsicWidth();
        float oH = drawable.getIntrinsicHeight();

        // Scale from view units to the drawable's intrinsic pixels. With a side of 900 and a 1800x1200
        // drawable, aX 300 becomes 600 and aY 300 becomes 400.
        aX = (aX / side) * oW;
        aY = (aY / side) * oH;
        aW = (aW / side) * oW;
        aH = (aH / side) * oH;

        return new Rect((int) aX, (int) aY, (int) (aX + aW), (int) (aY + aH));
    }
}
