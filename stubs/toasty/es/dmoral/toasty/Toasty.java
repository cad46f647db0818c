// Stand-in for es.dmoral.toasty.Toasty (Toasty): Toasts with a coloured rounded background, an optional icon
// and a white text view whose id is R.id.title.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static final int ERROR = 0xFFD50000;
    private static final int SUCCESS = 0xFF388E3C;
    private static final int INFO = 0xFF3F51B5;
    private static final int NORMAL = 0xFF353A3E;

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Icons here are platform drawables tinted white with a colour filter; Toasty itself shows
        // its own bundled white icons for error, success and info.
        return custom(context, message, withIcon ? android.R.drawable.ic_delete : 0, ERROR, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? android.R.drawable.checkbox_on_background : 0, SUCCESS, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? android.R.drawable.ic_dialog_info : 0, INFO, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, 0, NORMAL, duration);
    }

    /**
     * This stub builds the toast view in code with a rounded GradientDrawable background, whereas
     * Toasty inflates its own toast layout and tints a bundled frame drawable with the chosen
     * colour.
     */
    private static Toast custom(Context context, CharSequence message, int icon, int color, int duration) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float dp = app.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(app);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(12 * dp);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * dp);
        layout.setBackground(background);
        if (icon != 0) {
            ImageView iconView = new ImageView(app);
            iconView.setImageResource(icon);
            iconView.setColorFilter(Color.WHITE);
            int size = Math.round(24 * dp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(pad / 2);
            layout.addView(iconView, lp);
        }
        TextView text = new TextView(app);
        text.setId(R.id.title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setText(message);
        layout.addView(text);
        Toast toast = new Toast(app);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }
}
