/*
 * On click, converts the adapter's tagList to JSON with Gson and saves it in the default MMKV
 * under context_tracker_pre_tags. It then posts the same list on pre_tags_change and closes the
 * editor.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import com.torvavel.bloodpressure.adapter.FlexEditorAdapter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV

class TagSaveClickListener(val adapter: FlexEditorAdapter, val activity: TagEditorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val tagList = adapter.tagList
        val tagJson = Gson().toJson(tagList)
        // The tags are saved before the event is posted, so anything that reads MMKV when the
        // event arrives sees the new list.
        MMKV.defaultMMKV().putString("context_tracker_pre_tags", tagJson)
        // 触发LiveData事件
        LiveEventBus.get<Any>("pre_tags_change").post(tagList)
        activity.finish()
    }
}
