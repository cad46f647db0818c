package com.ralvevex.app10152.model.addon

import com.ralvevex.app10152.model.serverattachment.ServerAttachment

/**
 * One section of an addon tab. imagePreview is the preview of the first attachment.
 */
data class TabSectionsItem(val id: Int = 0,
                           val title: String? = null,
                           val description: String? = null,
                           val imagePreview: String? = null,
                           val attachments: List<ServerAttachment> = emptyList(),
                           val displayButtonsAsLink: Boolean = false,
                           val buttons: List<ButtonsItem> = emptyList())
