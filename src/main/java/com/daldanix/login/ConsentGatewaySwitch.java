/*
 * Implements a three-state slide control made of a draggable thumb and a left label that stretches
 * to end at the thumb's right edge. On each touch release the state steps from off to a middle
 * confirm position; from the middle it goes to on or back to off, depending on which side of a
 * quarter-width line the thumb's centre lies; and from on it returns to off. An animation then
 * glides the thumb into place, and the delegate is told the new state when it ends.
 */
package com.daldanix.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldanix.beem.R;

public class ConsentGatewaySwitch extends RelativeLayout {

	public interface Delegate {
		public void onChangeState(int state);
	}

	/**
	 * Must be set before the first release, since onAnimationEnd calls it without a null check.
	 */
	private Delegate	delegate;

	public ConsentGatewaySwitch(Context context) {
		super(context);
		this.init();
	}
	public ConsentGatewaySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	public ConsentGatewaySwitch(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	private void init () {
	}

	public void setDelegate (Delegate delegate)
	{
		this.delegate = delegate;
	}

	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();

		// The inflated layout must contain these three ids; the listener below keeps its own
		// state, drag offsets and moved flag.
		final View thumb = this.findViewById(R.id.cgswitch_thumb);
		final TextView left = this.findViewById(R.id.cgswitch_label_left);
		final TextView right = this.findViewById(R.id.cgswitch_label_right);


		thumb.setOnTouchListener(new OnTouchListener() {
			
			int state = 0; // 0 = off (thumb at start), 1 = middle (confirming), 2 = on (thumb at end)

			float dX;
            float dY;
            boolean moved = false;

			public boolean onTouch(View view, MotionEvent event) {

				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:

					// Storing the offset between the view origin and the finger keeps the grab
					// point under the finger while dragging.
					dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    moved = false;
					break;
				case MotionEvent.ACTION_MOVE:

					moved = true;

					int newX = (int)(event.getRawX() + dX);
					// With a 300 px switch and a 100 px thumb, newX is clamped to 0..200.
					int max = ConsentGatewaySwitch.this.getMeasuredWidth() - thumb.getMeasuredWidth();

					if (newX < 0)
						newX = 0;

					if (newX > max)
						newX = max;

	                view.setX(newX);

			        // The label width is newX plus the thumb width, so the label ends at the
			        // thumb's right edge.
			        left.getLayoutParams().width = newX + thumb.getMeasuredWidth();

			        left.requestLayout();

					break;
				case MotionEvent.ACTION_UP:

					// cx is the thumb centre and midx half the switch width. From off the thumb
					// always parks at x = midx/2 (75 for width 300); from the middle, cx at or
					// below 75 returns to off, otherwise the thumb goes to the right end.
					float cx = thumb.getX() + thumb.getMeasuredWidth()/2;
					float midx = ConsentGatewaySwitch.this.getMeasuredWidth()/2;
					int tox;

					if (state == 0) {
						tox = (int)(midx/2);
						state = 1;
						left.setText("");
						right.setText(R.string.cgateway_switch_confirm);
					}
					else if (state == 1) {

						if (cx <= midx/2)
						{
							tox = 0;
							state = 0;
							left.setText("");
							right.setText(R.string.cgateway_switch_no);
						}
						else
						{
							tox = ConsentGatewaySwitch.this.getMeasuredWidth() - thumb.getMeasuredWidth();
							state = 2;
							left.setText(R.string.cgateway_switch_yes);
							right.setText("");
						}
					}
					else if (state == 2) {
						tox = 0;
						state = 0;
						left.setText("");
						right.setText(R.string.cgateway_switch_no);
					}
					else {
						tox = 0;
					}
					
					SliderAnimation anim = new SliderAnimation(thumb, left, tox);
					anim.setDuration(400);
					anim.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							delegate.onChangeState(state);
						}
					});
					thumb.startAnimation(anim);
					
					// Fires the switch's own click handling on every release.
					ConsentGatewaySwitch.this.performClick();

					break;

				default:
					return false;
				}
				return false;
			}
		});
	}
	
    /**
     * Moves the thumb x from its position when the animation is created to tox, so 200 to 75 at
     * 0.4 gives 150, and resizes the left label to match on each frame.
     */
    public class SliderAnimation extends Animation {

        final float startX , targetX;
        View thumb;
        View left;
        

		SliderAnimation(View thumb, View left, int tox) {
            this.left = left;
			this.thumb = thumb;
            targetX = tox;
            startX = thumb.getX();
        }

        @Override
        protected void applyTransformation(float percentage, Transformation transformation) {

        	int newX = (int)(startX+(targetX-startX)*percentage);
            thumb.setX(newX);

	        left.getLayoutParams().width = newX + thumb.getMeasuredWidth();

	        ConsentGatewaySwitch.this.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
