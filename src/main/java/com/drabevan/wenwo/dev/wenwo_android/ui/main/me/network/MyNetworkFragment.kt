/*
 * Loads and lists the users linked to one account through a follows request, where an integer type
 * picks the request kind, and opens a profile screen when a row is tapped. newInstance stores the
 * type and user id as arguments. onCreate reads them back, so it must run before onCreateView,
 * which inflates the list, shows a progress dialog and sends the request with this fragment as
 * listener. Either success callback dismisses the dialog and binds the returned users through a
 * new RecyclerAdapter. Failure only dismisses the dialog, so the list stays empty.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.network

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.FollowResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.User
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetFollowsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class MyNetworkFragment: BaseFragment(), GetFollowsRequest.ResultListener {

    companion object {
        /**
         * Puts the arguments under the keys "type" and "id", the same keys onCreate reads back.
         * retainInstance keeps this fragment object across configuration changes of the host
         * activity.
         */
        fun newInstance(type: Int, uid: String): MyNetworkFragment {
            val fragment = MyNetworkFragment()

            val args = Bundle()

            args.putInt("type", type)
            args.putString("id", uid)
            fragment.arguments = args
            fragment.retainInstance = true

            return fragment
        }
    }

    private var type: Int = 0
    /**
     * Assigned only in onCreate from the "id" argument; a fragment built without arguments leaves
     * it unset, and onCreateView then throws when it reads it.
     */
    lateinit var userId: String

    lateinit var recyclerView: RecyclerView
    lateinit var swipeLayout: SwipeRefreshLayout
    private var adapter: RecyclerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            type = bundle.getInt("type")
            // The non-null assertion throws if the bundle holds no "id" string.
            userId = bundle.getString("id")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater!!.inflate(R.layout.view_supporter_list, container, false)

        recyclerView = v.findViewById(R.id.recyclerView)
        swipeLayout = v.findViewById(R.id.swipeLayout)

        showProgressDialog()

        // Sent on every view creation, so each recreated view starts a new load and shows a new
        // progress dialog.
        GetFollowsRequest().send(this, type, userId)

        return v
    }

    private fun showUsers(datas: List<User>) {
        // Each result installs a fresh layout manager and adapter instead of updating the old
        // adapter's data.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = RecyclerAdapter(datas)
        recyclerView.adapter = adapter
    }

    override fun onGetFollowingSuccessed(result: FollowResult) {
        dismissProgressDialog()
        showUsers(result.userList)
    }

    override fun onGetFollowerSuccessed(result: FollowResult) {
        dismissProgressDialog()
        showUsers(result.userList)
    }

    override fun onGetFollowFailed() {
        dismissProgressDialog()
    }

    /**
     * Both the click handler and the binder index into the same list given at construction.
     */
    class RecyclerAdapter(private val users: List<User>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            val v = UserViewHolder.create(parent)
            v.itemView.setOnClickListener {
                val context = it.context
                val intent = Intent(context, OtherProfileActivity::class.java)
                // adapterPosition is read when the click happens, not when the holder is created.
                // As a result, a recycled holder sends the id of the user it currently shows.
                intent.putExtra("id", users[v.adapterPosition].userId)
                it.context.startActivity(intent)
            }
            return v
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as UserViewHolder?
            val item = users[position]

            h?.let { key ->

                //기본 이미지
                if (TextUtils.isEmpty(item.profileImage)) {
                    GlideApp.with(key.itemView.context)
                            .load(R.drawable.img_user_default)
                            .transform(CircleCrop())
                            .into(key.profileImage)

                } else {
                    GlideApp.with(key.itemView.context)
                            .load(item.profileImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(key.profileImage))
                            .transform(CircleCrop())
                            .into(key.profileImage)

                }

                key.nickname.text = item.nickName
                key.level.setLabelInfo("Lv." + item.level.toString())

                // Both branches set visibility explicitly because holders are reused. Without the
                // GONE branch, a row could keep the previous user's rank label.
                if (item.position != null) {
                    key.rank.visibility = View.VISIBLE
                    key.rank.setLabel("#ef4354", WenwoUtil.getOptionLabel(WenwoApplication.context, item.position))
                } else {
                    key.rank.visibility = View.GONE
                }

                // Only the first entry of titleList is shown, with that entry's own color. The
                // label is hidden when the list is empty.
                if (item.titleList.isNotEmpty()) {
                    val dto = item.titleList.get(0)
                    key.title.visibility = View.VISIBLE
                    key.title.setLabel(dto.title, dto.color)

                } else {
                    key.title.visibility = View.GONE
                }

                // toString is needed because the text property takes text, not a number.
                key.questionCount.text = item.questionCount.toString()
                key.answerCount.text = item.answerCount.toString()
                key.contentsCount.text = item.contentsCount.toString()
            }
        }

        override fun getItemCount(): Int {
            return users.size
        }
    }

    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileImage: ImageView = view.findViewById(R.id.profileImage)
        val nickname: TextView = view.findViewById(R.id.nickname)
        val level: CustomLabel = view.findViewById(R.id.level)
        val rank: CustomLabel = view.findViewById(R.id.rank)
        val title: CustomLabel = view.findViewById(R.id.title)
        val questionCount: TextView = view.findViewById(R.id.questionCount)
        val answerCount: TextView = view.findViewById(R.id.answerCount)
        val contentsCount: TextView = view.findViewById(R.id.contentsCount)

        companion object {
            // Inflates against the parent for correct layout params, but passes false so
            // RecyclerView attaches the row itself.
            fun create(parent: ViewGroup?): UserViewHolder {
                val view = LayoutInflater.from(parent?.context)
                        .inflate(R.layout.viewholder_user, parent, false)

                return UserViewHolder(view)
            }
        }
    }
}
