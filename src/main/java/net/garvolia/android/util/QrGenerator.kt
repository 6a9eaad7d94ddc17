/*
 * Encodes the text as a QR matrix with ZXing and paints it into an ARGB bitmap, with one pixel per
 * matrix entry: set entries take the parsed colour and clear ones take the background colour.
 */
package net.garvolia.android.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws QR codes with ZXing.
 */
object QrGenerator {

    private const val SIZE = 512

    /**
     * The dark modules take colorHex ("#RRGGBB" or "RRGGBB"; black when null), the light ones
     * backgroundColor.
     */
    fun generateQrCode(content: String, colorHex: String?, backgroundColor: Int = Color.WHITE): Bitmap {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed colorHex fails the whole call.
        val color = if (colorHex == null) Color.BLACK
            else Color.parseColor(if (colorHex.startsWith("#")) colorHex else "#$colorHex")
        val matrix = QRCodeWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            SIZE,
            SIZE,
            mapOf(EncodeHintType.MARGIN to 1)
        )
        val width = matrix.width
        val height = matrix.height
        // The fill is row-major: index i is x = i % width and y = i / width, so with width 512, i
        // 1030 gives x 6 and y 2.
        val pixels = IntArray(width * height) { i ->
            if (matrix.get(i % width, i / width)) color else backgroundColor
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
