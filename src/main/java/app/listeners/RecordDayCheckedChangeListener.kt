/*
 * Keeps the adapter's selected list in step with a day checkbox, writing its checked state at the
 * position this listener was built for.
 */
package app.listeners

import android.widget.CompoundButton
import com.torvavel.bloodpressure.adapter.DaySelectAdapter

class DayCheckedChangeListener(
    private val adapter: DaySelectAdapter,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter.selected.set(position, isChecked)
    }
}
