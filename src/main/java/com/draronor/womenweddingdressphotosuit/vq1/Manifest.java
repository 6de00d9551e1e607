/*
 * Holds the string name of the package's C2D_MESSAGE permission as a constant.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.draronor.womenweddingdressphotosuit.vq1.permission.C2D_MESSAGE";
    }
}
