/*
 * Asks for confirmation before deleting a comment. The negative button only closes the dialog
 * through the shared DismissDialogListener. The positive button stores the dialog on the holder
 * and sends a DeleteAnswerCommentsRequest, with the holder as the result listener, the holder's
 * position string and the comment's id.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.DeleteAnswerCommentsRequest

class DeleteCommentClickListener(
        private val holder: GenericViewHolder,
        private val comment: Comment) : View.OnClickListener {
    override fun onClick(v: View) {
        AlertDialog.Builder(v.context).let {
            it.setTitle(R.string.dialog_title_cancel_offer)
            it.setMessage(R.string.dialog_text_cancel_offer)
            it.setNegativeButton(R.string.btn_cancel, DismissDialogListener.instance)
            it.setPositiveButton(R.string.dialog_button_yes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Assigned before the request is sent, so a result arriving at any point
                    // afterwards finds the dialog to close.
                    holder.dialog = dialog
                    // The dialog is dismissed by the holder once the request finishes
                    run {
                        val request = DeleteAnswerCommentsRequest()
                        // The holder's onDeleteSuccessed or onDeleteFailed receives the outcome.
                        request.send(holder, holder.position, comment.commentId)
                    }
                }
            })
            it.show()
        }
    }
}
