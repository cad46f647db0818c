/*
 * A WebView inside a scrolling parent that stops the parent from intercepting touches from
 * finger-down until finger-up, so scrolling and gestures reach the page content instead of the
 * outer scroll.
 */
package com.ralvevex.app10152.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollableWebView extends WebView {

    public ScrollableWebView(Context context) {
        super(context);
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("all")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN and ACTION_UP switch the parent's interception; cancel and other
        // actions fall to default and change nothing.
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

        // Returning true regardless of the WebView's own result means this view consumes every
        // touch event dispatched to it.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
