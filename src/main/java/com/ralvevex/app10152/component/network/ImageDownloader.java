/*
 * Declares image-loading operations that fill an ImageView from a URL string or a local File. Some
 * overloads also take a drawable resource placeholder, target pixel sizes or a center-crop
 * variant, and one prefetches by URL with no view. Every method returns void, so the only visible
 * outcome is in the given view.
 */
package com.ralvevex.app10152.component.network;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import java.io.File;

public interface ImageDownloader {

    void downloadArtyGeekImage(String url, ImageView imageView);

    void downloadArtyGeekImage(String url, @DrawableRes int placeHolderResInt, ImageView imageView);

    void downloadArtyGeekImage(File file, @DrawableRes int placeHolderResInt, ImageView imageView);

    void downloadArtyGeekImage(String imageLink, int widthInPixels, int heightInPixels, ImageView view);

    void downloadResizedArtyGeekImage(String imageLink, int widthInPixels, int heightInPixels,
                                      @DrawableRes int placeHolderResInt, ImageView view);

    void downloadResizedArtyGeekImage(String imageLink, int widthInPixels, int heightInPixels, ImageView view);

    void downloadSimpleImage(String imageLink, @DrawableRes int placeHolderResInt, ImageView view);

    void downloadArtyGeekCenterCropImage(String url, @DrawableRes int placeHolderResInt, ImageView imageView);

    void downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(String url, @DrawableRes int placeHolderResInt, ImageView imageView);

    /**
     * Takes no view, so nothing loaded through this call is displayed by it.
     */
    void prefetchArtyGeekImage(String url);
}
