// Stand-in for com.geekapps.geekmedia.OnPreparedListener (geekmedia): the played source is ready and has a duration.
package com.geekapps.geekmedia;

public interface OnPreparedListener {
    void onPrepared();
}
