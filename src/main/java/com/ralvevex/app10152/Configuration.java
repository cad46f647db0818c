package com.ralvevex.app10152;

import android.os.Environment;

import java.util.TimeZone;

/**
 * App-wide constants. The server addresses can be overridden with the system properties
 * "app.api.base.url" and "app.uploads.base.url" (tests point them at a local server).
 */
public final class Configuration {

    public static String apiBaseUrl() {
        return System.getProperty("app.api.base.url", "https://api.example/");
    }

    public static String uploadsBaseUrl() {
        return System.getProperty("app.uploads.base.url", "https://uploads-server.example/uploads");
    }

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    // Directories end with a separator, so file names are appended directly.
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RalveVex/";
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "Camera/";
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "Video/";
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "picked_user_pic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "picked_user_cover.png";

    private Configuration() {
    }
}
