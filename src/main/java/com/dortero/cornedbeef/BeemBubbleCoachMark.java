/*
 * The builder collects the anchor, text and options. build inflates the bubble layout, puts a
 * white TextView with the text into its content area and passes everything to CoachMark, whose
 * show measures the content and calls showAt with the bubble's size. The constructor shows one
 * arrow: the top one when the bubble sits below the anchor, the bottom one when it sits above.
 */
package com.dortero.cornedbeef;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A bubble with the hint text and an arrow pointing at the anchor, shown below or above it.
 */
public class BeemBubbleCoachMark extends CoachMark {
    private final boolean mShowBelowAnchor;

    private BeemBubbleCoachMark(BubbleCoachMarkBuilder builder, View content) {
        super(builder.anchor, content, builder.animation, builder.timeout, builder.listener);
        mShowBelowAnchor = builder.showBelowAnchor;
        content.findViewById(R.id.top_arrow).setVisibility(mShowBelowAnchor ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.bottom_arrow).setVisibility(mShowBelowAnchor ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void showAt(int width, int height) {
        // Centres the bubble on the anchor: an anchor 200 px wide and a bubble 120 px wide give x
        // = 40; a wider bubble gives a negative x.
        int x = (mAnchor.getWidth() - width) / 2;
        // showAsDropDown starts below the anchor, so moving up by the anchor's height plus the
        // bubble's height puts the bubble just above it: 50 and 80 give y = -130.
        int y = mShowBelowAnchor ? 0 : -(mAnchor.getHeight() + height);
        mPopup.showAsDropDown(mAnchor, x, y);
    }

    public static class BubbleCoachMarkBuilder {
        final Context context;
        final View anchor;
        final String text;
        boolean showBelowAnchor = true;
        int animation;
        /**
         * In milliseconds; CoachMark.show schedules the auto-dismiss only when this is above 0.
         */
        long timeout = 10000;
        OnDismissListener listener;

        public BubbleCoachMarkBuilder(Context context, View anchor, String text) {
            this.context = context;
            this.anchor = anchor;
            this.text = text;
        }

        public BubbleCoachMarkBuilder setShowBelowAnchor(boolean showBelowAnchor) {
            this.showBelowAnchor = showBelowAnchor;
            return this;
        }

        public BubbleCoachMarkBuilder setAnimation(int animation) {
            this.animation = animation;
            return this;
        }

        public BubbleCoachMarkBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public BubbleCoachMarkBuilder setOnDismissListener(OnDismissListener listener) {
            this.listener = listener;
            return this;
        }

        public CoachMark build() {
            View content = LayoutInflater.from(context).inflate(R.layout.bubble_coach_mark, null);
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            ((ViewGroup) content.findViewById(R.id.coach_mark_content)).addView(label);
            return new BeemBubbleCoachMark(this, content);
        }
    }
}
