/*
 * Realm record holding a feed id and its comment count. @JvmOverloads supplies the no-argument
 * constructor that Realm requires.
 */
package com.ralvevex.app10152.db.model.feed

import io.realm.RealmObject

open class RCommentCounterModel : RealmObject {
    var feedId: Int = 0

    var commentCount: Int = 0

    @JvmOverloads
    constructor(feedId: Int = 0, commentCount: Int = 0) {
        this.feedId = feedId
        this.commentCount = commentCount
    }
}
