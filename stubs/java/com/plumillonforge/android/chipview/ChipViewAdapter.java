// Stand-in for com.plumillonforge.android.chipview.ChipViewAdapter (Plumillon ChipView), with notifyUpdate public.
package com.plumillonforge.android.chipview;

public class ChipViewAdapter {
    private final ChipView mChipView;

    ChipViewAdapter(ChipView chipView) {
        mChipView = chipView;
    }

    public void notifyUpdate() {
        mChipView.refresh();
    }
}
