/*
 * Stores an edited feed post in Realm and rebuilds it. toRealmObject hands attachment conversion
 * to RealmUtils, with RServerAttachment as the per-item adapter, and fromRealm goes back through
 * the same adapter.
 */
package com.ralvevex.app10152.db.model.feed

import com.ralvevex.app10152.db.RealmUtils
import com.ralvevex.app10152.db.model.RealmConvertAdapter
import com.ralvevex.app10152.db.model.file.RServerAttachment
import com.ralvevex.app10152.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class REditFeedModel(
        var id: Int = 0,
        var text: String? = null,
        var attachments: RealmList<RServerAttachment>? = null
) : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    /**
     * Must run inside a write transaction, because createObject adds the record to the realm
     * before its fields are set.
     */
    override fun toRealmObject(realm: Realm, editFeedModel: EditFeedModel?): RealmObject? {
        if (editFeedModel == null) {
            return null
        }

        val realmEditFeed = realm.createObject(REditFeedModel::class.java)
        realmEditFeed.id = editFeedModel.id
        // The model's description is stored in the text column. fromRealm later copies that column
        // into the model's text property.
        realmEditFeed.text = editFeedModel.description
        RealmUtils.fillRealmList<RServerAttachment>(realm,
                realmEditFeed.attachments,
                editFeedModel.attachments,
                RServerAttachment() as RealmConvertAdapter<*>)

        return realmEditFeed
    }

    override fun fromRealm(obj: RealmObject?): EditFeedModel? {
        if (obj == null) return null

        val realmEditFeed = obj as REditFeedModel
        val editFeedModel = EditFeedModel()
        editFeedModel.id = realmEditFeed.id
        editFeedModel.text = realmEditFeed.text
        // The attachments list must be present, because a null list throws here.
        val realmAttachments = realmEditFeed.attachments!!
        editFeedModel.attachments = RealmUtils.createListFromRealmList(realmAttachments, RServerAttachment() as RealmConvertAdapter<*>)

        return editFeedModel
    }
}
