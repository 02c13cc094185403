/*
 * Shows a push notification as a dialog, built from the NotiData passed in the "noti" extra. On
 * creation it reports the notification id as read through PushReadPost, fills the AlarmDialogView
 * with the type, title and body, and wires up its three click callbacks. Only the left button
 * opens another screen, chosen by the numeric type. Every callback ends in finish, which adds a
 * fade transition. onStart reapplies the locale held by MainActivity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushReadPost
import com.drabevan.wenwo.dev.wenwo_android.services.fcm.NotiData
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.AlarmDialogView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.LevelActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point.StoreActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title.TitleSelectActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.LocaleHelper
import kotlinx.android.synthetic.main.activity_noti_dialog.*

class NotiDialogActivity: AppCompatActivity() {
    // Runs each time the activity becomes visible and updates the application context's locale,
    // not this activity's. If MainActivity has no current locale, nothing changes.
    override fun onStart() {
        super.onStart()
        MainActivity.currentLocale?.let {
            LocaleHelper.updateLocale(WenwoApplication.context, it.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti_dialog)
        val noti = intent.getParcelableExtra<NotiData>("noti")
        val title = noti?.title
        val contents = noti?.body
        // The type is required: a missing notification or type throws a NullPointerException here,
        // so onCreate stops before the dialog is filled.
        val type = noti?.type?.toInt() ?: throw NullPointerException()

        // The read report is sent as soon as the dialog opens, before any button is pressed, and
        // only when an id exists.
        noti?.id?.let {
            PushReadPost().send(it)
        }


        dialog.setType(type)
        dialog.setTitle(title)
        dialog.setContent(contents)
        dialog.setItemClickListener(object: AlarmDialogView.OnItemClickListener {
            override fun onLeftButtonClick() {
                // Target by type: 3 opens title selection and passes param0 as "type" if present;
                // 4, 6 and 7 open the store; 8 opens the level screen; 10 opens content detail.
                // Any other type, such as 5, opens nothing and only closes the dialog.
                when(type) {
                    3 -> {
                        val intent = Intent(this@NotiDialogActivity, TitleSelectActivity::class.java)
                        noti?.param0?.let {
                            intent.putExtra("type", it)
                        }
                        startActivity(intent)
                    }
                    4 -> startActivity(Intent(this@NotiDialogActivity, StoreActivity::class.java))
                    6 -> startActivity(Intent(this@NotiDialogActivity, StoreActivity::class.java))
                    7 -> startActivity(Intent(this@NotiDialogActivity, StoreActivity::class.java))
                    8 -> startActivity(Intent(this@NotiDialogActivity, LevelActivity::class.java))
                    10 -> {
                        val intent = Intent(this@NotiDialogActivity, ContentsDetailActivity::class.java)
                        // With SINGLE_TOP, a ContentsDetailActivity already on top of the task is
                        // reused and receives this intent instead of a new copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("cid", noti?.ex_id)
                        startActivity(intent)
                    }

                }
                // Closes the dialog after starting the target so that it does not stay behind it
                // in the back stack.
                finish()
            }

            // The right button and a tap on the surrounding layout only dismiss, without
            // navigating.
            override fun onRightButtonClick() {
                finish()
            }

            override fun onLayoutClick() {
                finish()
            }
        })


    }

    // The fade applies to every exit path, because all three callbacks end by calling finish.
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
