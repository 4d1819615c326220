// Stand-in for com.plumillonforge.android.chipview.Chip (Plumillon ChipView): an item shown as a chip.
package com.plumillonforge.android.chipview;

public interface Chip {
    String getText();
}
