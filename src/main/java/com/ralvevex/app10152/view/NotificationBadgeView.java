/*
 * A small counter badge inflated from a layout, with setters for the number shown, the text color
 * and the tint of the badge's background drawable.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextView mNotificationBadge;

    private void init() {
        View view = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = view.findViewById(R.id.notification_counter_tv);
    }

    /**
     * Any int is shown as-is, including 0 and negatives; nothing here hides the badge or caps
     * large numbers.
     */
    public void setNotificationCount(int amount) {
        mNotificationBadge.setText(String.valueOf(amount));
    }

    /**
     * Tints the existing background of the counter text, so the layout must give it a background
     * drawable for the color to show.
     */
    public void setBadgeColor(@ColorInt int color) {
        DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), color);
    }

    public void setTextColor(@ColorInt int color) {
        mNotificationBadge.setTextColor(color);
    }
}
