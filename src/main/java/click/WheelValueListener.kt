package click

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView
import com.torvavel.bloodpressure.dialog.HeartEditDialog

/**
 * Keeps the dialog's value in step with the age wheel, so confirming reports the selected age.
 */
class WheelValueListener(
    private val dialog: HeartEditDialog,
    private val wheelView: NumberWheelView
) : OnWheelChangedListener {
    override fun onScrollStarted() {}

    override fun onScrollChanged() {}

    override fun onItemSelected(position: Int) {
        dialog.defaultValue = wheelView.data[position]
    }

    override fun onScrollEnded() {}
}
