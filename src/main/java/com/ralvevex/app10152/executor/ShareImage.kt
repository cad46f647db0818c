/*
 * Data for one image share: name, text and optional logo file.
 */
package com.ralvevex.app10152.executor

import java.io.File

data class ShareImage(val imageName: String, val text: String, val logoFile: File?)
