/*
 * Handles a click on a list item, choosing the behaviour by the type fixed at construction. With
 * TAG_ADAPTER the adapter must be a FlexTagAdapter and the target a View: an add entry at position
 * 0 opens TagEditorActivity, while any other tag toggles its selection, reports all selected tag
 * names and redraws its row. Any other type expects a RecordAdapter and a RecordData target, opens
 * RecordEditorActivity with that record and marks the position as selected.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.FlexTagAdapter
import com.torvavel.bloodpressure.adapter.RecordAdapter
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.torvavel.bloodpressure.contentview.TagEditorActivity
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.datamodel.TagAdapterData
import com.safedk.android.utils.Logger

class AdapterItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val target: Any,
    type: Int
) : View.OnClickListener {
    companion object {
        const val TAG_ADAPTER: Int = 0

        // Logs the call before starting the activity; a null intent is ignored
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    private val type = type

    override fun onClick(v: View?) {
        when (type) {
            TAG_ADAPTER -> {
                (adapter as FlexTagAdapter).let { ad ->
                    (target as View).let { view ->
                        val tags = ad.tags
                        val item: TagAdapterData = tags[position]
                        // Both checks must hold, so a tag that carries the add label at any other
                        // position is toggled like an ordinary tag.
                        if (position == 0 && item.tagName == view.context.getString(R.string.str_add)) {
                            startActivityLogged(
                                view.context,
                                Intent(view.context, TagEditorActivity::class.java)
                            )

                        } else {
                            tags[position].isSelect = !item.isSelect
                            val listener = ad.tagSelectListener
                            listener?.let { ls ->
                                val res = ArrayList<String>()
                                // Names are collected in list order, so tags A (selected), B and C
                                // (selected) give [A, C], and a list with nothing selected gives
                                // an empty list.
                                tags.filter { it.isSelect }.map { res.add(it.tagName) }
                                ls.onTagsSelected(res)
                            }
                            ad.notifyItemChanged(position)
                        }
                    }
                }
            }

            else -> {
                (adapter as RecordAdapter).let { ad ->
                    ad.context?.let {
                        startActivityLogged(
                            it,
                            Intent(it, RecordEditorActivity::class.java).apply {
                                putExtra("bundle_data", target as RecordData)
                            }
                        )
                    }
                    // This is set even when the adapter has no context and no activity starts.
                    ad.selectedPosition = position
                }
            }
        }
    }
}
