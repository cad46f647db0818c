package com.ralvevex.app10152.model.event

import android.os.Parcelable
import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.model.about.Coordinates
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * An event without an end date counts as finished one day after its start.
 */
@Parcelize
data class Event(val id: Long = 0,
                 val name: String = "",
                 val description: String? = null,
                 val image: String? = null,
                 val attachments: List<ServerAttachment> = emptyList(),
                 val startDate: LocalDateTime = LocalDateTime(),
                 val endDate: LocalDateTime? = null,
                 val location: Location = Location("", Coordinates()),
                 val canSubscribe: Boolean = false,
                 val isSubscribed: Boolean = false) : Parcelable
