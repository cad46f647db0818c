// Stand-in for the device's media provider (authority "media"), which the Robolectric host lacks. Plain: a list of
// files, no media database. MediaStore.scanFile (Intent calls it for a camera intent's file:// output) and insert
// each add a file and answer its content Uri; a query of such a Uri answers the file's path in the _data column.
// It opens no files (the host cannot close a ParcelFileDescriptor). The tests and the start command register it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {

    private final List<String> mPaths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!MediaStore.SCAN_FILE_CALL.equals(method)) {
            return null;
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, add(MediaStore.Files.getContentUri("external"), arg));
        return out;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return add(uri, new File(getContext().getCacheDir(), "media-" + mPaths.size()).getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int index = (int) ContentUris.parseId(uri);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
        if (index >= 0 && index < mPaths.size()) {
            cursor.newRow().add(MediaStore.MediaColumns._ID, index).add(MediaStore.MediaColumns.DATA, mPaths.get(index));
        }
        return cursor;
    }

    private Uri add(Uri collection, String path) {
        mPaths.add(path);
        return ContentUris.withAppendedId(collection, mPaths.size() - 1);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
