/*
 * Derives display data and a view type from a FeedModel. The attachment getters read only the
 * first attachment. descriptionByType picks its text from the event, product, booking or coupon
 * sub-model by feedViewType. type() settles on a code by checking the login restriction first,
 * then the feed kind, then the attachment list.
 */
package com.ralvevex.app10152.util.extension.model.feed

import com.ralvevex.app10152.model.account.OwnerType
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.mediasize.MediaSize
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.extension.notNullNorEmpty
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty

/**
 * Distinct codes returned by type(), one per feed layout.
 */
const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

/**
 * True only for exactly one attachment that is a video; null, empty or multi-item lists give false
 * because singleOrNull yields null.
 */
fun FeedModel.isSingleVideo(): Boolean = attachments
        ?.takeIfNotNullNorEmpty()?.singleOrNull()
        ?.type == ServerAttachmentType.VIDEO

fun FeedModel.isClient(): Boolean = ownerType == OwnerType.CLIENT

fun FeedModel.firstAttachment(): ServerAttachment? = attachments?.firstOrNull()

fun FeedModel.firstThumbnail(): String? = firstAttachment()?.thumbnail

fun FeedModel.firstFileName(): String? = firstAttachment()?.fileName

fun FeedModel.firstMediaSize(): MediaSize? = firstAttachment()?.mediaSize

fun FeedModel.userId(): Int? = feedOwner?.id

/**
 * Falls back to "Unknown" when the owner is missing or its name is null or empty.
 */
fun FeedModel.userName(): String = feedOwner?.userName.takeIfNotNullNorEmpty() ?: "Unknown"

fun FeedModel.userImageName(): String? = feedOwner?.imageName.takeIfNotNullNorEmpty()

/**
 * COMMON and unknown kinds use the item's own description, and a missing sub-model or text yields
 * "" rather than null.
 */
fun FeedModel.descriptionByType(): String = when (feedViewType) {
    RemoteFeedViewType.EVENT -> eventModel?.description ?: ""
    RemoteFeedViewType.PRODUCT -> productModel?.descriptions?.firstOrNull()?.text ?: ""
    RemoteFeedViewType.BOOKING -> booking?.description ?: ""
    RemoteFeedViewType.COUPON -> couponFeed?.description ?: ""
    else -> description ?: ""
}

// Maps the feed item to the view type used by the feed list.
fun FeedModel.type(isUserLogged: Boolean): Int {
    return when {
        // Checked first, so a restricted post shows as unavailable to guests whatever its content.
        isOnlyForLoggedUsers && !isUserLogged -> TYPE_POST_UNAVAILABLE
        feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
        feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
        feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
        feedViewType == RemoteFeedViewType.PRODUCT -> {
            // PRODUCT items must carry a productModel or !! throws; only the first file decides,
            // e.g. [VIDEO, IMAGE] gives TYPE_PRODUCT_VIDEO, while null or empty files give
            // TYPE_PRODUCT_IMAGE.
            val isVideo = !productModel!!.files.isEmptyOrNullCollection() && productModel!!.files?.first()?.type == ServerAttachmentType.VIDEO
            if (isVideo) TYPE_PRODUCT_VIDEO
            else TYPE_PRODUCT_IMAGE
        }
        attachments.notNullNorEmpty() -> {
            with(attachments!!) {
                // Two or more attachments give TYPE_MULTIPLE whatever their types.
                if (size == 1) {
                    when (first().type) {
                        ServerAttachmentType.VIDEO -> TYPE_VIDEO
                        ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                        ServerAttachmentType.YOUKU -> TYPE_YOUKU
                        else -> TYPE_IMAGE
                    }
                } else TYPE_MULTIPLE
            }
        }
        else -> TYPE_TEXT_ONLY
    }
}
