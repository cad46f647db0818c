/*
 * A map view placed inside a scrolling parent that keeps the parent from taking over touch
 * gestures that begin on the map, so panning moves the map instead of the page.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

public class ScrollableMapView extends MapView {

    public ScrollableMapView(Context context) {
        super(context);
    }

    public ScrollableMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("all")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw getAction is compared, so only single-pointer down and up match; other actions,
        // including cancel and move, leave the parent's flag unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Disallow ScrollView to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        // The result from the map is ignored and true is always returned, so the map claims every
        // gesture dispatched to it.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
