package com.ralvevex.app10152.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list. isLast tells that no page follows; the next page is asked for with the id
 * of the last item of data.
 */
public class PaginationResponse<T> {

    @SerializedName("data")
    private List<T> mData = new ArrayList<>();
    @SerializedName("is_last")
    private boolean mIsLast;

    public List<T> getData() {
        return mData;
    }

    public boolean isLast() {
        return mIsLast;
    }
}
