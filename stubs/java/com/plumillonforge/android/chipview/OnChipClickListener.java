// Stand-in for com.plumillonforge.android.chipview.OnChipClickListener (Plumillon ChipView).
package com.plumillonforge.android.chipview;

public interface OnChipClickListener {
    void onChipClick(Chip chip);
}
