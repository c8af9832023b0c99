/*
 * Opens AlarmEditorActivity for the clicked alarm and its type, then records the row as the
 * adapter's current position; without an adapter context, neither step runs.
 */
package app.listeners

import android.view.View
import com.torvavel.bloodpressure.adapter.AlarmRecordAdapter
import com.torvavel.bloodpressure.contentview.AlarmEditorActivity
import com.torvavel.bloodpressure.datamodel.AlarmData

class AlarmClickListener(
    private val adapter: AlarmRecordAdapter,
    private val data: AlarmData,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.context?.let {
            AlarmEditorActivity.Launcher.start(it, data, data.type)
            adapter.currentPosition = position
        }
    }
}
