/*
 * Holds an owner's id, user name, photo and cover photo as a plain Realm row with getters and
 * setters, and has no conversion to an app model.
 */
package com.ralvevex.app10152.db.model.feed;

import io.realm.RealmObject;

public class REditOwnerModel extends RealmObject {

    public String userName;
    public String photo;
    public String coverPhoto;
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The name accessors read and write userName.
     */
    public String getName() {
        return userName;
    }

    public void setName(String name) {
        this.userName = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

}
