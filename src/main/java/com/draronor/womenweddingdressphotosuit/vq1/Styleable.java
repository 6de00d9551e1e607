package com.draronor.womenweddingdressphotosuit.vq1;

public class Styleable {
    // attribute ids read by HorizontalListView
    public static final int[] HorizontalListView;

    static {
        // These are attribute resource ids. Each attribute's index is its position in this array.
        HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130968766};
    }
}
