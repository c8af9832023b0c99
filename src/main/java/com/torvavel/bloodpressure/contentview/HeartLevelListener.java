/*
 * Takes value changes from a heart edit dialog, stores the index on the activity clamped to 0..2,
 * and updates the shown text. Confirmation does nothing here.
 */
package com.torvavel.bloodpressure.contentview;

import com.torvavel.bloodpressure.dialog.HeartEditDialog;

public final class HeartLevelListener implements HeartEditDialog.ValueSelectListener {
    public final HeartRecordActivity activity;

    public HeartLevelListener(HeartRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(int genderIndex) {
        activity.gender = genderIndex;
        // Clamp to the valid range 0..2
        if (activity.gender < 0) {
            activity.gender = 0;
        }

        if (activity.gender > 2) {
            activity.gender = 2;
        }

        // For example, -1 becomes 0 and 5 becomes 2 before the text is set.
        activity.setGenderText(activity.gender);
    }

    @Override
    public final void onValueConfirmed(int genderIndex) {
    }
}
