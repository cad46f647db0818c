// Stand-in for life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener (k4l-video-trimmer).
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
