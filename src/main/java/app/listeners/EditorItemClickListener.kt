/*
 * Handles clicks in two adapters, chosen by the type given at construction. With TAG_ADAPTER, the
 * adapter must be a FlexEditorAdapter and the tag at the stored position is removed before every
 * row is refreshed. Any other type expects a LangItemAdapter: it marks the position as selected,
 * tells its langSelectListener and refreshes all rows.
 */
package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.bloodpressure.adapter.FlexEditorAdapter
import com.torvavel.bloodpressure.adapter.LangItemAdapter

class EditorItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    type: Int
) : View.OnClickListener {
    companion object {
        const val TAG_ADAPTER: Int = 0
    }

    private val type = type

    override fun onClick(v: View?) {
        when (type) {
            TAG_ADAPTER -> {
                (adapter as FlexEditorAdapter).let { ad ->
                    ad.tags.removeAt(position)
                    ad.notifyDataSetChanged()
                }
            }

            else -> {
                (adapter as LangItemAdapter).let { ad ->
                   ad.selectedPosition = position
                   ad.langSelectListener?.onLangSelected(position)
                   ad.notifyDataSetChanged()
                }
            }
        }
    }
}
