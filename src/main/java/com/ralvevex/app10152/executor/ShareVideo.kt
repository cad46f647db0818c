/*
 * Holds the video name and text for one video share.
 */
package com.ralvevex.app10152.executor

class ShareVideo(val videoName: String, val shareText: String)
