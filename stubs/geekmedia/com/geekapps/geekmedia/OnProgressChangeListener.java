// Stand-in for com.geekapps.geekmedia.OnProgressChangeListener (geekmedia): playback position in ms.
package com.geekapps.geekmedia;

public interface OnProgressChangeListener {
    void onProgressChanged(int progress);
}
