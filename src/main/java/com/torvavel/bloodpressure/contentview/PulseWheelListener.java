/*
 * Keeps the editor's pulse value in step with a number wheel. Each selection reads the item at the
 * new position and stores it on the activity. Unlike the systolic and diastolic wheels, it
 * triggers no pressure status refresh.
 */
package com.torvavel.bloodpressure.contentview;

import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

public final class PulseWheelListener implements OnWheelChangedListener {
    public final RecordEditorActivity activity;
    public final NumberWheelView wheelView;

    public PulseWheelListener(RecordEditorActivity activity, NumberWheelView wheelView) {
        this.activity = activity;
        this.wheelView = wheelView;
    }

    @Override
    public final void onScrollStarted() {
    }

    @Override
    public final void onScrollChanged() {
    }

    @Override
    public final void onItemSelected(int newPosition) {
        Object selectedItem = wheelView.getData().get(newPosition);
        // A non-Integer item writes back the pulse the activity already holds, leaving it
        // unchanged.
        Integer selectedValue = selectedItem instanceof Integer ? (Integer) selectedItem : null;
        activity.setPulse(selectedValue != null ? selectedValue : activity.getPulse());
    }

    @Override
    public final void onScrollEnded() {
    }
}
