// Stand-in for com.plumillonforge.android.chipview.ChipView (Plumillon ChipView): chips laid out in wrapping
// rows, plus the single selection members the app calls.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.beem.R;

import java.util.ArrayList;
import java.util.List;

public class ChipView extends ViewGroup {
    private final ChipViewAdapter mAdapter = new ChipViewAdapter(this);
    private List<Chip> mChipList = new ArrayList<>();
    private OnChipClickListener mListener;
    private Chip mSelectedChip;
    private boolean mSingleSelection;
    private boolean mCanDeselect;
    private int mChipLayoutRes;
    private int mBackgroundColor;
    private int mBackgroundColorSelected;
    private int mCornerRadius;
    private int mChipSpacing;
    private int mLineSpacing;
    private int mChipPadding;
    private int mChipSidePadding;

    public ChipView(Context context) {
        this(context, null);
    }

    public ChipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipView, defStyleAttr, 0);
        mBackgroundColor = a.getColor(R.styleable.ChipView_chip_background, 0xFFE0E0E0);
        mBackgroundColorSelected = a.getColor(R.styleable.ChipView_chip_background_selected, 0xFF9E9E9E);
        mCornerRadius = a.getDimensionPixelSize(R.styleable.ChipView_chip_corner_radius, (int) (16 * dp));
        mChipSpacing = a.getDimensionPixelSize(R.styleable.ChipView_chip_spacing, (int) (6 * dp));
        mLineSpacing = a.getDimensionPixelSize(R.styleable.ChipView_chip_line_spacing, (int) (6 * dp));
        mChipPadding = a.getDimensionPixelSize(R.styleable.ChipView_chip_padding, (int) (6 * dp));
        mChipSidePadding = a.getDimensionPixelSize(R.styleable.ChipView_chip_side_padding, (int) (12 * dp));
        a.recycle();
    }

    public ChipViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setChipList(List<Chip> chipList) {
        mChipList = new ArrayList<>(chipList);
        if (!mChipList.contains(mSelectedChip)) {
            mSelectedChip = null;
        }
        refresh();
    }

    public void remove(Chip chip) {
        mChipList.remove(chip);
        if (chip == mSelectedChip) {
            mSelectedChip = null;
        }
        refresh();
    }

    /** 0 restores the plain chip; a layout given here needs a TextView with id android:id/text1. */
    public void setChipLayoutRes(int layoutRes) {
        mChipLayoutRes = layoutRes;
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        mListener = listener;
    }

    public void setChipBackgroundColorSelected(int color) {
        mBackgroundColorSelected = color;
    }

    public void setSingleSelection(boolean singleSelection) {
        mSingleSelection = singleSelection;
    }

    public void setCanDeselect(boolean canDeselect) {
        mCanDeselect = canDeselect;
    }

    public Chip getSelectedChip() {
        return mSelectedChip;
    }

    public void setSelectedChip(Chip chip) {
        mSelectedChip = chip;
        refresh();
    }

    void refresh() {
        removeAllViews();
        for (Chip chip : mChipList) {
            addView(createChipView(chip));
        }
    }

    private View createChipView(final Chip chip) {
        View view;
        TextView text;
        if (mChipLayoutRes != 0) {
            view = LayoutInflater.from(getContext()).inflate(mChipLayoutRes, this, false);
            text = view.findViewById(android.R.id.text1);
        } else {
            text = new TextView(getContext());
            text.setPadding(mChipSidePadding, mChipPadding, mChipSidePadding, mChipPadding);
            view = text;
        }
        text.setText(chip.getText());
        if (view.getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(mCornerRadius);
            background.setColor(chip == mSelectedChip ? mBackgroundColorSelected : mBackgroundColor);
            view.setBackground(background);
        }
        view.setOnClickListener(v -> onChipClick(chip));
        return view;
    }

    private void onChipClick(Chip chip) {
        if (mSingleSelection) {
            if (chip != mSelectedChip) {
                mSelectedChip = chip;
            } else if (mCanDeselect) {
                mSelectedChip = null;
            }
            refresh();
        }
        if (mListener != null) {
            mListener.onChipClick(chip);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - padding;
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0] + padding, widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    // Places the chips left to right, starting a new row when one would pass maxWidth; returns the used size.
    private int[] flow(int maxWidth, boolean layout) {
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mLineSpacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            width = Math.max(width, x + w);
            x += w + mChipSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        return new int[]{width, y + lineHeight};
    }
}
