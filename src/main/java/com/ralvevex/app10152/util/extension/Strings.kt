package com.ralvevex.app10152.util.extension

import android.net.Uri
import java.io.File

/**
 * Reads the string as a file path.
 */
fun String.toUri(): Uri = Uri.fromFile(File(this))
