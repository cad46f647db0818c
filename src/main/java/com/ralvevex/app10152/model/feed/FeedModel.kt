package com.ralvevex.app10152.model.feed

import android.os.Parcelable
import com.ralvevex.app10152.model.OpenGraph
import com.ralvevex.app10152.model.Owner
import com.ralvevex.app10152.model.account.OwnerType
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.model.shop.coupon.CouponFeed
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import kotlinx.android.parcel.Parcelize

/**
 * One news feed post. feedViewType holds a RemoteFeedViewType; event, product, booking and coupon
 * posts carry the matching model. RFeedModel builds it positionally, so the order matters.
 */
@Parcelize
data class FeedModel(var id: Int = 0,
                     var createdOn: Long = 0,
                     var isOnlyForLoggedUsers: Boolean = false,
                     var isEdited: Boolean = false,
                     var title: String? = null,
                     var status: Int = 1,
                     var feedViewType: Int = 0,
                     var updatedOn: Long? = null,
                     var text: String? = null,
                     var isWithTitle: String? = null,
                     var description: String? = null,
                     var openGraph: OpenGraph? = null,
                     var feedId: Int = 0,
                     var ownerType: OwnerType = OwnerType.CLIENT,
                     var isFixed: Boolean = false,
                     var feedOwner: Owner? = null,
                     var isLiked: Boolean = false,
                     var likesCount: Int = 0,
                     var commentsCount: Int = 0,
                     var sharesCount: Int = 0,
                     var eventModel: Event? = null,
                     var attachments: List<ServerAttachment>? = null,
                     var productModel: ProductModel? = null,
                     var booking: NewsPostBooking? = null,
                     var couponFeed: CouponFeed? = null,
                     var productId: Int? = null,
                     var eventId: Int? = null) : Parcelable
