/*
 * A ViewPager with no behaviour of its own; both constructors pass straight through.
 */
package com.daldanix.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class BeemViewPager extends ViewPager {

    public BeemViewPager(Context context) {
        super(context);
    }

    public BeemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
