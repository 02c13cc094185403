/*
 * Routes incoming push data to one of three outputs: a system notification whose tap opens
 * MainActivity, a NotiDialogActivity dialog, or an in-app broadcast with action NOTI_CAST.
 * handleNotification reads the application's appStatus to choose the path. In the background it
 * starts Baidu push work, registers a notification builder and posts a system notification.
 * Otherwise handleForeground picks a dialog or a broadcast from the numeric type and subType
 * strings. typeCheck turns the type into the extras and flags of the MainActivity intent that
 * sendNotification attaches.
 */
package com.drabevan.wenwo.dev.wenwo_android.services.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.app.NotificationCompat
import com.baidu.android.pushservice.BasicPushNotificationBuilder
import com.baidu.android.pushservice.PushManager
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.NotiDialogActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import timber.log.Timber

object NotiHandler {

    enum class TYPE {
        NEEDMODIFY,
        ANSWER,
        EVENT,
        TITLE,          // 제목 승격
        NOTICE,         // 와문 공지
        NEEDANSWER,     // 답장해줘
        NIHAOTAN,       // 끄적끄적
        ADOPT,          // 채택
        LEVEL,          // 레벨업
        COMMENT,        // 댓글 달았을때
        LIKE            // 좋아요
    }

    /**
     * Stays null until the first sendNotification call and is reassigned on every call after that.
     */
    private var mNotificationManager: NotificationManager? = null

    /**
     * context must be the WenwoApplication instance, because it is cast to read appStatus. Any
     * other Context makes the cast throw, which the catch only logs, so nothing is shown. Parse
     * failures inside the handlers end up in the same catch.
     */
    fun handleNotification(data: NotiData, context: Context) {

        try {
            val status = (context as WenwoApplication).appStatus
            // With no status yet, a system notification is posted. Because null is not BACKGROUND,
            // handleForeground then also runs for the same data.
            if (status == null) {
                sendNotification(data, context)
            }

            if (status == WenwoApplication.AppStatus.BACKGROUND) {
                // Starts Baidu push with the application context. The builder registered next
                // under id 1 carries fixed title and text strings and passes the ic_alarm resource
                // id to setNotificationDefaults.
                PushManager.startWork(
                        WenwoApplication.context,
                        0,
                        "YOUR_BAIDU_PUSH_API_KEY")
                // 通知栏后面的设置
                val bb = BasicPushNotificationBuilder()
                bb.setNotificationTitle("title")
                bb.setNotificationText("content")
                bb.setNotificationDefaults(R.drawable.ic_alarm)
                PushManager.setNotificationBuilder(context, 1, bb)
                // 百度栏后面的设置终了

                sendNotification(data, context)
            } else
                handleForeground(data, context)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }


    /**
     * type and subType go through Integer.parseInt, so a null or non-numeric value throws
     * NumberFormatException before any routing happens.
     */
    fun handleForeground(data: NotiData, context: Context) {

        val type = Integer.parseInt(data.type)
        val subType = Integer.parseInt(data.subType)

        when (type) {
            // Types 3, 4, 7 and 8 open the dialog straight away. The exception is type 4 with an
            // ex_id other than 1: for example, type 4 with ex_id "2" is broadcast instead and no
            // dialog opens.
            3, 4, 7, 8-> {


                if (type == 4) {

                    if (Integer.parseInt(data.ex_id) != 1) {
                        sendBroadcast(data, context)
                        return
                    }
                }

                val intent = Intent(context, NotiDialogActivity::class.java)
                // Starting an activity from a non-Activity context such as the application needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("noti", data)
                context.startActivity(intent)
            }

            // Type 10 with subType 2 or 3 opens the dialog after a delay. Any other subType is
            // only broadcast.
            10 -> {
                when (subType) {

                    2,3 -> {
                        // The Handler posts to the main Looper. The dialog opens after 3000 ms,
                        // and the string literal inside the lambda is an unused value.
                        Handler(Looper.getMainLooper()).postDelayed({
                            val intent = Intent(context, NotiDialogActivity::class.java)
                            // SINGLE_TOP lets a dialog already on top receive the new data instead
                            // of stacking a second copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent.putExtra("noti", data)
                            context.startActivity(intent)
                            "NotiDialogActivity111111 data type : $type"
                        } , 3000)

                    }

                    else -> {
                        sendBroadcast(data, context)
                    }
                }
            }

            else -> {
                // Every other type, including unknown ones, is delivered only as a broadcast.
                sendBroadcast(data, context)
                if (type == 11) { "gogo chat!!! data type : $data"

                }
            }
        }
    }

    /**
     * setPackage limits delivery to receivers inside this app's own package. The NotiData travels
     * under the "data" key, and receivers must match the NOTI_CAST action.
     */
    fun sendBroadcast(data: NotiData, context: Context) {
        val intent = Intent()
        intent.putExtra("data", data)
        intent.action = "NOTI_CAST"
        intent.setPackage(context.packageName)
        Timber.d("NOTI BROCASE")
        context.sendBroadcast(intent)
    }


    fun sendNotification(data: NotiData, context: Context) {

        "sendNotification data : $data"

        mNotificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // typeCheck decides where tapping the notification leads.
        val pendingIntent = typeCheck(data, context)

        val builder = NotificationCompat.Builder(
                context,
                "drabevan310")

        // The launcher bitmap is decoded on each call and used as the large icon.
        val bm = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher)

        builder.setLargeIcon(bm)
        // From Lollipop on, the ic_alarm drawable is the small icon; older versions use the
        // launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setSmallIcon(R.drawable.ic_alarm)
        else
            builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(data.title)
        builder.setContentText(data.body)
        builder.setAutoCancel(true)
        builder.setStyle(NotificationCompat.BigTextStyle())
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setTicker(data.body)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setContentIntent(pendingIntent)
        if (mNotificationManager != null) {
            // Every notification uses id 1, so each new one replaces the one already shown instead
            // of adding another.
            mNotificationManager!!.notify(1, builder.build())
        }

        bm.recycle()
    }


    // Builds the intent that opens MainActivity for the given notification type
    private fun typeCheck(data: NotiData, context: Context): PendingIntent {
        val intent: Intent
        // A null type becomes -1 and falls to the default branch, which opens MainActivity with no
        // extras. A non-numeric type throws from parseInt.
        val type = if (data.type != null) Integer.parseInt(data.type) else -1
        when (type) {
            0 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("qid", data.ex_id)
            }

            // Type 1 adds param0 under "aid" next to ex_id under "qid".
            1 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("qid", data.ex_id)
                intent.putExtra("aid", data.param0)
            }

            // Type 2 is the only case that uses FLAG_ACTIVITY_NEW_TASK.
            2 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("eid", data.ex_id)
            }

            // Types 3 and 4 pass the whole NotiData rather than an id. Type 4 does so only when
            // subType parses to 1; for example, subType "2" yields an intent with no extras.
            3 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("title", data)
            }

            4 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (data.subType != null) {
                    if (Integer.parseInt(data.subType) == 1)
                        intent.putExtra("store", data)
                }
            }

            5 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("qid", data.ex_id)
            }

            6 -> intent = Intent(context, MainActivity::class.java)

            7 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("qid", data.ex_id)
            }

            8 -> intent = Intent(context, MainActivity::class.java)

            // Types 9 and 10 both send ex_id as "cid", and only type 9 adds comment=true.
            9 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("cid", data.ex_id)
                intent.putExtra("comment", true)
            }

            10 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("cid", data.ex_id)
            }

            11 -> {
                intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("brand_id", data.ex_id)
            }

            else -> intent = Intent(context, MainActivity::class.java)
        }

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with those of the latest intent.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }


    /**
     * Broadcasts the count on the BADGE_COUNT_UPDATE action, together with this app's package name
     * and splash activity class name, for launchers that listen to that action.
     */
    private fun setIconBadge(context: Context, badgeCount: Int) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", badgeCount)
        intent.putExtra("badge_count_package_name", "com.drabevan.wenwo.dev.wenwo_android")
        intent.putExtra("badge_count_class_name", "com.drabevan.wenwo.dev.wenwo_android.ui.begin.SplashActivity")
        context.sendBroadcast(intent)
    }


}
