/*
 * Handles a click on a HeartEditDialog button: confirming passes the value for the dialog's type
 * to its listener and closes it, while any other action picks button 2 and leaves the dialog open.
 */
package app.brinera.click

import android.view.View
import com.torvavel.bloodpressure.dialog.HeartEditDialog

// action 0 confirms the dialog, any other action selects option 2
class HeartEditDialogClickListener(

    val dialog: HeartEditDialog,
    val action: Int
):View.OnClickListener {
    override fun onClick(view: View?) {

        when(action){

            0->{
                // If dialogType matches none of these strings, the click does nothing and the
                // dialog stays open.
                when(dialog.dialogType){

                    "dialog_type_age"->{
                        // If listener is null, no value is reported, but the dialog still closes.
                        dialog.listener?.onValueConfirmed(dialog.defaultValue)
                        dialog.dismissAllowingStateLoss()

                    }

                    "dialog_type_gender"->{
                        dialog.listener?.onValueChanged(dialog.selectedButton)
                        dialog.dismissAllowingStateLoss()

                    }
                    "dialog_type_info"->{
                        dialog.dismissAllowingStateLoss()
                    }
                }

            }
            else->{

                // Setting selectedButton as well as the highlight means a later gender confirm
                // reports 2.
                dialog.selectedButton = 2
                dialog.highlightButton(2)
            }
        }
    }
}
