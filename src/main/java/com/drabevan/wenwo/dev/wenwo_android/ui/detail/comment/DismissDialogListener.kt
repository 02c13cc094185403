/*
 * Closes a dialog on any button press. It holds no state, so the one shared instance serves every
 * dialog.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {


    companion object {
        val instance = DismissDialogListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


}
