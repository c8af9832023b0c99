/*
 * Shows a two-state image that works like a toggle. Pressing in the right half decodes one
 * drawable and sets status to 1; pressing anywhere else decodes the other and sets status to 0.
 * Lifting the finger calls performClick, so a click listener can read status.
 */
package com.torvavel.bloodpressure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ReviewStartImage(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Holds 0 or 1 and changes only on ACTION_DOWN.
     */
    var status = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x
        // For a width of 200, maxW is 100: x = 150 gives status 1, and x = 100 gives 0, because
        // the test is strictly greater.
        val maxW = width / 2f
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (x != null) {
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 1
                    // RGB_565 stores each pixel in 2 bytes with no alpha, half the memory of
                    // ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    val bitmap: Bitmap?
                    if (x > maxW && x <= width) {
                        status = 1
                        bitmap = BitmapFactory.decodeResource(resources, R.mipmap.rate_f, options)
                    } else {
                        status = 0
                        bitmap = BitmapFactory.decodeResource(resources, R.mipmap.rate_e, options)
                    }
                    // A new bitmap is decoded on every press.
                    setImageBitmap(bitmap)
                }
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        // The touch is consumed here, so ACTION_UP arrives whether or not the view is clickable
        // and the click above is the only one; super would perform a second.
        return true
    }
}
