// Stand-in for es.dmoral.toasty.R (Toasty's resources): its id "title" is, as in any library R class, the
// app's merged id (aapt writes the same table for each AAR package); Toasty's text view carries it.
package es.dmoral.toasty;

public final class R {
    public static final class id {
        public static final int title = android.support.v7.appcompat.R.id.title;
    }
}
