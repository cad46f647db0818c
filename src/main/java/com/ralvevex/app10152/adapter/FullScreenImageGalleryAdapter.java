/*
 * Feeds a pager with one fullscreen fragment per file, chosen by file type at the same position.
 * The pager's count is the size of the list passed in, and the list is held as given.
 */
package com.ralvevex.app10152.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.fragment.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app10152.fragment.gallery.FullscreenGalleryVideoHostingFragment;
import com.ralvevex.app10152.model.file.geekFile.GeekFile;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {

    private final List<GeekFile> mFiles;
    private final BaseContract mBaseContract;

    public FullScreenImageGalleryAdapter(FragmentManager fragmentManager, List<GeekFile> files, BaseContract baseContract) {
        super(fragmentManager);
        mFiles = files;
        mBaseContract = baseContract;
    }

    @Override
    public Fragment getItem(int position) {
        GeekFile geekFile = mFiles.get(position);
        // Plain videos use the feed template's fragment, and hosted-video types share one hosting
        // fragment. Every other type, including images, falls to the image fragment, which
        // receives only the image name.
        switch (geekFile.getType()) {
            case VIDEO:
                return mBaseContract.getFeedTemplate().getFullscreenVideoFragment(geekFile);
            case YOUTUBE:
            case YOUKU:
                return FullscreenGalleryVideoHostingFragment.newInstance(geekFile.getUrl(), geekFile.getType());
            default:
                return FullscreenGalleryImageFragment.newInstance(geekFile.getImageName());
        }
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }
}
