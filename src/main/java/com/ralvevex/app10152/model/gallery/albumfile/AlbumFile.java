/*
 * Gson fills the fields from the JSON keys in @SerializedName, while the Parcel constructor and
 * writeToParcel move the same eight fields in one fixed order. Only the like flag and like count
 * have setters; every other value stays as parsed or unparcelled.
 */
package com.ralvevex.app10152.model.gallery.albumfile;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvevex.app10152.model.gallery.AlbumFileType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One gallery file. The like state and count change in place when the user toggles a like.
 */
public class AlbumFile implements Parcelable, Serializable {

    @SerializedName("id")
    private int mId;
    @SerializedName("file_name")
    private String mFileName;
    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("you_tube_url")
    private String mYouTubeUrl;
    @SerializedName("type")
    private AlbumFileType mType;
    @SerializedName("is_liked")
    private boolean mIsLiked;
    @SerializedName("amount_of_likes")
    private int mAmountOfLikes;
    @SerializedName("amount_of_comments")
    private int mAmountOfComments;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read.
     */
    protected AlbumFile(Parcel in) {
        mId = in.readInt();
        mFileName = in.readString();
        mThumbnail = in.readString();
        mYouTubeUrl = in.readString();
        int type = in.readInt();
        // The stored value is an ordinal, so both sides rely on the same AlbumFileType order, e.g.
        // VIDEO is written as 1 and read back as values()[1]; -1 restores null.
        mType = type < 0 ? null : AlbumFileType.values()[type];
        // The boolean travels as one byte, 1 for true and 0 for false.
        mIsLiked = in.readByte() != 0;
        mAmountOfLikes = in.readInt();
        mAmountOfComments = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mFileName);
        dest.writeString(mThumbnail);
        dest.writeString(mYouTubeUrl);
        // Null becomes -1 so the reader can tell it apart from ordinal 0, IMAGE.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeByte((byte) (mIsLiked ? 1 : 0));
        dest.writeInt(mAmountOfLikes);
        dest.writeInt(mAmountOfComments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel in) {
            return new AlbumFile(in);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };

    public int getId() {
        return mId;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getYouTubeUrl() {
        return mYouTubeUrl;
    }

    public AlbumFileType getType() {
        return mType;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    /**
     * Changes only the flag; the like count is updated separately through setAmountOfLikes.
     */
    public void setLiked(boolean liked) {
        mIsLiked = liked;
    }

    public int getAmountOfLikes() {
        return mAmountOfLikes;
    }

    public void setAmountOfLikes(int amountOfLikes) {
        mAmountOfLikes = amountOfLikes;
    }

    public int getAmountOfComments() {
        return mAmountOfComments;
    }
}
