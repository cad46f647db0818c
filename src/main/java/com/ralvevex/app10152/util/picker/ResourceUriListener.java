/*
 * Single-method callback through which a picked resource's Uri is handed back.
 */
package com.ralvevex.app10152.util.picker;

import android.net.Uri;

public interface ResourceUriListener {

    void onUriReceived(Uri resourceUri);

}
