// Stand-in for com.joanzapata.pdfview.PDFView (a PDF renderer): renders the file's pages with Android's
// PdfRenderer (the first 10) into one bitmap, stacked vertically or side by side, shown scaled to the view's width.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

public class PDFView extends ImageView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_START);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File mFile;
        private boolean mSwipeVertical;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            mSwipeVertical = swipeVertical;
            return this;
        }

        public void load() {
            // All pages are decoded and drawn at once, on the calling thread, into one bitmap; the
            // library loads in the background and renders pages as they scroll into view.
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY))) {
                // Pages past the tenth are dropped; the library shows them all.
                int width = 0, height = 0, count = Math.min(renderer.getPageCount(), 10);
                for (int i = 0; i < count; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        width = mSwipeVertical ? Math.max(width, page.getWidth()) : width + page.getWidth();
                        height = mSwipeVertical ? height + page.getHeight() : Math.max(height, page.getHeight());
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(bitmap);
                int offset = 0;
                for (int i = 0; i < count; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        Bitmap pageBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        pageBitmap.eraseColor(Color.WHITE);
                        page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        canvas.drawBitmap(pageBitmap, mSwipeVertical ? 0 : offset, mSwipeVertical ? offset : 0, null);
                        offset += mSwipeVertical ? page.getHeight() : page.getWidth();
                    }
                }
                setImageBitmap(bitmap);
            } catch (Exception | LinkageError e) {
                Log.e("PDFView", "cannot render " + mFile, e);
            }
        }
    }
}
