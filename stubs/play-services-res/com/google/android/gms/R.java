// Stand-in for com.google.android.gms.R (Play services resources): the ids the code reads. As in any
// library R class, they are the app's merged resource ids (aapt writes the same table for each AAR package).
package com.google.android.gms;

public final class R {
    public static final class id {
        public static final int progressBar = com.google.android.gms.base.R.id.progressBar;
        public static final int toolbar = com.google.android.gms.base.R.id.toolbar;
    }
}
