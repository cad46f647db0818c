package com.ralvevex.app10152.model.about;

import com.google.gson.annotations.SerializedName;

/**
 * The business's own terms: the PDF file name and the link text shown for it.
 */
public class TermsOfUse {

    @SerializedName("file_name")
    private String mFileName;
    @SerializedName("text")
    private String mText;

    public String getFileName() {
        return mFileName;
    }

    public String getText() {
        return mText;
    }
}
