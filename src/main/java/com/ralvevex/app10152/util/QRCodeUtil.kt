/*
 * Encodes a string as a square QR code bitmap of the requested size using ZXing, with the highest
 * error correction level and UTF-8. Set modules are painted in the brand color and the rest white.
 * Any encoding exception is logged and the function returns null.
 */
package com.ralvevex.app10152.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.nio.charset.Charset

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hints: MutableMap<EncodeHintType, Any> = HashMap()
    hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
    hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
    try {
        val result = MultiFormatWriter().encode(String(qrCodeData.toByteArray(Charset.forName("UTF-8")), Charset.forName("UTF-8")), BarcodeFormat.QR_CODE, size, size, hints)
        val w = result.width
        val h = result.height
        val pixels = IntArray(w * h)
        // Pixels are stored row by row at y * w + x, which matches the stride w passed to
        // setPixels.
        for (y in 0 until h) {
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (result.get(x, y)) brandColor else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    } catch (e: Exception) {
        Log.e("QrGenerate", e.message)
    }
    return null
}
