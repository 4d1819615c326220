package com.dortero.cornedbeef;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A hint shown in a popup next to an anchor view. A tap, or the timeout when it is above 0 ms,
 * dismisses it and tells the OnDismissListener.
 */
public abstract class CoachMark {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected final View mAnchor;
    protected final View mContentView;
    protected final PopupWindow mPopup;
    private final long mTimeout;

    protected CoachMark(View anchor, View content, int animation, long timeout, OnDismissListener listener) {
        mAnchor = anchor;
        mContentView = content;
        mTimeout = timeout;
        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(false);
        if (animation != 0) mPopup.setAnimationStyle(R.style.CoachMarkAnimation);
        mPopup.setTouchInterceptor((v, event) -> {
            dismiss();
            return true;
        });
        if (listener != null) mPopup.setOnDismissListener(listener::onDismiss);
    }

    /**
     * Shows the popup; an anchor that is missing or not in a window shows nothing.
     */
    public void show() {
        if (mAnchor == null || mAnchor.getWindowToken() == null || mPopup.isShowing()) return;
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAt(mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        if (mTimeout > 0) mAnchor.postDelayed(this::dismiss, mTimeout);
    }

    protected abstract void showAt(int width, int height);

    public void dismiss() {
        if (mPopup.isShowing()) mPopup.dismiss();
    }
}
