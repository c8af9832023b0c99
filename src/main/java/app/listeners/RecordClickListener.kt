/*
 * Opens an editor for a clicked record in one of two lists. The constructor used fixes the type,
 * so the adapter and the data always match the casts in onClick. An alarm click starts
 * AlarmEditorActivity with the alarm and its type and stores the position as current, but only
 * when the adapter has a context. A heart rate click starts HeartRecordActivity with null and the
 * record, then stores the position as selected whether or not a context existed.
 */
package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.bloodpressure.adapter.AlarmRecordAdapter
import com.torvavel.bloodpressure.adapter.HeartRecordAdapter
import com.torvavel.bloodpressure.contentview.AlarmEditorActivity
import com.torvavel.bloodpressure.contentview.HeartRecordActivity
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.datamodel.HeartRateData
import java.io.Serializable

class RecordClickListener : View.OnClickListener {
    companion object {
        const val ALARM: Int = 0
        const val HEART: Int = 1
    }

    private val adapter: RecyclerView.Adapter<*>
    private val position: Int
    private val type: Int
    /**
     * The field is held as Serializable so that it can keep either record type; onClick casts it
     * back according to the type.
     */
    private  val data: Serializable

    constructor(adapter: AlarmRecordAdapter, data: AlarmData, position: Int) {
        this.adapter = adapter
        this.position = position
        type = ALARM
        this.data = data
    }

    constructor(adapter: HeartRecordAdapter, position: Int, data: HeartRateData) {
        this.adapter = adapter
        this.position = position
        type = HEART
        this.data = data
    }

    override fun onClick(v: View?) {
        when (type) {
            ALARM -> {
                (adapter as AlarmRecordAdapter).let { ad ->
                    ad.context?.let {
                        (data as AlarmData).let { model ->
                            AlarmEditorActivity.Launcher.start(it, model, model.type)
                            ad.currentPosition = position
                        }
                    }
                }
            }

            HEART -> {
                (adapter as HeartRecordAdapter).let { ad ->
                    ad.context?.let {
                        (data as HeartRateData).let { model ->
                            HeartRecordActivity.Launcher.start(it, null, model)
                        }
                    }
                    ad.selectedPosition = position
                }
            }
        }

    }
}
