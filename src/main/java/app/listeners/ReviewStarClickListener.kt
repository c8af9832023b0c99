/*
 * Redraws a row of rating stars for the clicked position and reports the new rating to the
 * adapter's listener. Stars before the click get the filled image and stars after it get the empty
 * one; the clicked star itself is not redrawn here. The rating passed on is the position plus one,
 * so a click on the third star gives 3.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.ReviewStartAdapter

class ReviewStarClickListener(private val position: Int, private val adapter: ReviewStartAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val count = adapter.starCount
        val starViews = adapter.starViews
        if (position >= 0 && position < count) {
            // Stars before the clicked one are shown filled
            for (i in 0 until position) {
                val image = starViews[i]
                val options = BitmapFactory.Options()
                // A sample size of 1 decodes the image at full size, and RGB_565 stores each pixel
                // in two bytes with no alpha.
                options.inSampleSize = 1
                options.inPreferredConfig = Bitmap.Config.RGB_565
                image.setImageBitmap(BitmapFactory.decodeResource(image.resources, R.mipmap.rate_f, options))
                image.invalidate()
            }
            // Stars after the clicked one are shown empty
            if (position < count - 1) {
                for (i in position + 1 until count) {
                    val image = starViews[i]
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 1
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    image.setImageBitmap(BitmapFactory.decodeResource(image.resources, R.mipmap.rate_e, options))
                    image.invalidate()
                }
            }
        }
        val listener = adapter.listener
        listener?.onRatingChanged(position + 1, starViews[position].status)
    }
}
