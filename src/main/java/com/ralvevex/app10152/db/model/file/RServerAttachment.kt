/*
 * Persists a server attachment's metadata in Realm and converts it back. The enum type is stored
 * as its Int value and restored through ServerAttachmentType.toEnumValue. The optional media size
 * is handed to RMediaSize in both directions.
 */
package com.ralvevex.app10152.db.model.file

import com.ralvevex.app10152.db.model.RealmConvertAdapter
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import io.realm.Realm
import io.realm.RealmObject

open class RServerAttachment : RealmObject(), RealmConvertAdapter<ServerAttachment> {

    var fileName: String? = null

    var displayName: String? = null

    var thumbnail: String? = null

    var type: Int = 0

    var length: Long = 0

    var mediaSize: RMediaSize? = null

    /**
     * Needs an open write transaction.
     */
    override fun toRealmObject(realm: Realm, serverAttachment: ServerAttachment?): RealmObject? {
        if (serverAttachment == null) return null

        // The with block fills the newly created managed object and returns it as the result.
        with(realm.createObject(RServerAttachment::class.java)) {
            fileName = serverAttachment.fileName
            displayName = serverAttachment.displayName
            thumbnail = serverAttachment.thumbnail
            type = serverAttachment.type.value
            // A missing length is stored as 0, so after a round trip a null length comes back as
            // 0.
            length = serverAttachment.length ?: 0
            mediaSize = RMediaSize().toRealmObject(realm, serverAttachment.mediaSize) as RMediaSize?
            return this
        }
    }

    override fun fromRealm(obj: RealmObject?): ServerAttachment? {
        if (obj == null) return null

        val realmAttachment = obj as RServerAttachment
        val attachment = ServerAttachment()
        attachment.fileName = realmAttachment.fileName
        attachment.displayName = realmAttachment.displayName
        attachment.thumbnail = realmAttachment.thumbnail
        attachment.type = ServerAttachmentType.toEnumValue(realmAttachment.type)
        attachment.length = realmAttachment.length
        // When no media size is stored, the safe call skips conversion and the attachment's
        // mediaSize stays null.
        attachment.mediaSize = realmAttachment.mediaSize?.fromRealm(realmAttachment.mediaSize)
        return attachment
    }
}
