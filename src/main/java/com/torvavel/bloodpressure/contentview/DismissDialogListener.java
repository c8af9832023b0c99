/*
 * Click handler for a dialog button that only dismisses the dialog it belongs to, and does nothing
 * when that dialog is null.
 */
package com.torvavel.bloodpressure.contentview;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener{
    @Override public final void onClick(DialogInterface dialog, int which) {
        if(dialog!=null)   dialog.dismiss();
    }
}
