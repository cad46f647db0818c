/*
 * Reports whether an attachment already holds an uploaded file result, by a null check.
 */
package com.ralvevex.app10152.model.file.attachmentmodel

fun AttachmentModel.isUploadedFileExists(): Boolean = this.uploadedFile != null
