/*
 * Lists three platform attributes followed by the app's dividerWidth, in a fixed order that sets
 * their positions in the array.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

public class Styleable {
    // attribute ids read by HorizontalListView
    public static final int[] HorizontalListView;

    static {
        HorizontalListView = new int[]{android.R.attr.fadingEdgeLength, android.R.attr.divider, android.R.attr.requiresFadingEdge, R.attr.dividerWidth};
    }
}
