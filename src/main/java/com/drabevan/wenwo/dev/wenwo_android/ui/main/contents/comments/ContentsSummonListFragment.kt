/*
 * Shows the users who can be summoned into a content's comments, highlights the search keyword in
 * their nicknames, and hands a tapped nickname to the host activity's comment input. The fragment
 * reads the keyword from its arguments and the content id from the host ContentsCommentsActivity.
 * It then either reuses the user list cached on that activity or requests it from the server. The
 * request callback writes the result back onto the activity, so the adapter's filter and later
 * view creations read the same shared list. showUsers builds the adapter and then filters it, and
 * filtering sets the keyword that row binding depends on.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.User
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserList
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetContentsSummonUserListRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

import timber.log.Timber

class ContentsSummonListFragment : BaseFragment(), GetContentsSummonUserListRequest.ResultListener{

    lateinit var mRecyclerView: RecyclerView
    private var viewCache: HashMap<*, *>? = null

    /**
     * Filled in onCreate from the host activity's mId and passed as the content id when requesting
     * the summon user list.
     */
    lateinit var mContentsId: String
    /**
     * Search keyword. A value set before onCreate is kept, and only a null value is replaced by
     * the "summon" argument.
     */
    var summon: String? = null

    var adapter: SummonRecyclerAdapter? = null

    lateinit var mActivity : ContentsCommentsActivity

    /**
     * When mode equals ContentsCommentsActivity.zero, onCreateView clears skipRequest so the
     * request is always sent.
     */
    private var mode: Int = 0
    private var skipRequest = false

    companion object {
        private val TAG = ContentsSummonListFragment::class.java.simpleName
        fun getTag(): String = TAG

        /**
         * Stores the keyword under "summon", the same key onCreate reads back.
         */
        fun newInstance(summon: String): ContentsSummonListFragment {
            val f = ContentsSummonListFragment()
            val bundle = Bundle()
            bundle.putString("summon", summon)
            f.arguments = bundle
            return f
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (summon == null) {
            summon = arguments!!.getString("summon")
        }

        // The cast throws if the fragment is hosted by any other activity, because the content id,
        // the cached users and the comment input all live on ContentsCommentsActivity.
        mActivity = getActivity() as ContentsCommentsActivity

        //1. 전달받은 콘텐츠 id를 처리한다.
        mContentsId = mActivity.mId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.activity_contents_threads, container, false)
        mRecyclerView = view.findViewById(R.id.recyclerView2)

        //1. Activity에 사용자가 없으면 네트워크 통신하여 정보를 얻는다.
        if (mActivity.users == null) {
            // Without this reset, a true skipRequest would leave the list empty until the activity
            // already holds users.
            if (mode == ContentsCommentsActivity.zero) skipRequest = false
            if (!skipRequest) {
                //2. 소환할 사용자 목록을 불러온다.
                GetContentsSummonUserListRequest().send(this@ContentsSummonListFragment, mContentsId)
            }
        } else {
            // Reusing the activity's list avoids a second network call when the view is recreated
            // for the same content.
            showUsers(mActivity.users!!)
        }



        return view

    }

    /**
     * The list is stored on the activity first because filter reads mActivity.users and requires
     * it to be non-null.
     */
    override fun getContentsSummonUserSuccessed(result: UserList) {
        Timber.d("콘텐츠 getContentsSummonUserSuccessed ")
        mActivity.users = result.userList

        if (adapter == null) {
            showUsers(result.userList)
        } else {
            // With an existing adapter only a redraw happens, so its visible users list is not
            // rebuilt from the new result.
            adapter!!.notifyDataSetChanged()
        }
    }


    /**
     * Order matters: the adapter is attached before filter runs, and filter must set a keyword
     * before any row binds, since onBindViewHolder requires a non-null keyword.
     */
    private fun showUsers(result: List<User>) {
        this.adapter = SummonRecyclerAdapter(result)
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)

        adapter!!.notifyDataSetChanged()

        summon?.let {
            adapter!!.filter(it)
        }
    }

    fun addNameInCommentEditText(nickname: String) {
        (getActivity() as ContentsCommentsActivity).addNameInCommentEditText(nickname)
    }


    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileImage = view.findViewById<ImageView>(R.id.profileImage)
        val nameView = view.findViewById<TextView>(R.id.name)
        val levelLabel = view.findViewById<CustomLabel>(R.id.level)
        val positionLabel = view.findViewById<CustomLabel>(R.id.position)
        val titleLabel = view.findViewById<CustomLabel>(R.id.title)

        companion object {
            fun create(parent: ViewGroup): UserViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewholder_summon_user, parent, false)
                return UserViewHolder(view)
            }
        }
    }

    /**
     * Declared inner so its listeners and filter can use the fragment's mActivity, context,
     * startActivity and addNameInCommentEditText.
     */
    inner class SummonRecyclerAdapter(mDatas: List<User>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The list currently shown. It starts as the constructor list, and each filter call
         * replaces it with the matching users from the activity.
         */
        var users  = mDatas

        private var keyword : String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val holder = UserViewHolder.create(parent!!)

            // 이미지 클릭시 해당 유저의 프로필 화면으로 이동
            holder.profileImage.setOnClickListener {
                // adapterPosition is NO_POSITION while a layout is pending or the row was removed,
                // so the click is ignored rather than indexing the list with -1.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val user  = users[holder.adapterPosition]

                val intent = Intent(context, OtherProfileActivity::class.java)
                intent.putExtra("id", user.userId)
                startActivity(intent)
            }

            // 항목 클릭시 댓글 입력창에 닉네임 추가
            holder.itemView.setOnClickListener {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val user  = users[holder.adapterPosition]
                addNameInCommentEditText(user.nickName)
            }


            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            holder as UserViewHolder?

            val user  = users[position]

            if (holder == null) return

            holder.levelLabel.setLabelInfo("Lv. ${user.level}")


            if (TextUtils.isEmpty(user.profileImage)) {
                GlideApp
                    .with(holder.itemView.context)
                    .load(R.drawable.ic_me_default_profile)
                    .transform(CircleCrop())
                    .into(holder.profileImage)
            } else {
                // The image URL is the stored path followed by the app's resize suffix and a width
                // measured from the target ImageView.
                GlideApp
                    .with(holder.itemView.context)
                    .load(user.profileImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(holder.profileImage))
                    .transform(CircleCrop())
                    .into(holder.profileImage)
            }

            val keyword  = keyword!!
            // Only the first occurrence is coloured. For nickname "abcab" and keyword "ab",
            // indexOf gives 0 and the span covers 0 to 2. An empty keyword matches every name but
            // spans 0 to 0, so nothing is coloured.
            if (user.nickName.contains(keyword)) {
                val sbSpan = SpannableStringBuilder(user.nickName)
                val beginIndex = user.nickName.indexOf(keyword)
                val color = holder.itemView.resources.getColor(R.color.colorSecondary)
                sbSpan.setSpan(ForegroundColorSpan(color), beginIndex, beginIndex + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                holder.nameView.setText(sbSpan)
            } else {
                holder.nameView.text = user.nickName
            }

            if (user.position != null) {
                holder.positionLabel.visibility = View.VISIBLE
                // The label colour is fixed, and its text comes from WenwoUtil's option label for
                // the user's position.
                holder.positionLabel.setLabel("#ef4354", WenwoUtil.getOptionLabel(WenwoApplication.context, user.position!!))
            } else {
                holder.positionLabel.visibility = View.GONE
            }

            // Only the first title in the list is shown, and the label is hidden when the user has
            // none.
            if (user.titleList.isNotEmpty()){
                val title = user.titleList.first()
                holder.titleLabel.visibility = View.VISIBLE
                holder.titleLabel.setLabel(title.color, title.title)
            } else {
                holder.titleLabel.visibility = View.GONE
            }

        }

        override fun getItemCount(): Int {
            return users.size
        }

        /**
         * Matching is a case-sensitive substring test that keeps the activity's order. For
         * example, "ab" matches "abc" but not "ABc", and an empty string keeps every user.
         */
        fun filter(str: String) {
            this.keyword = str

            val allUsers = mActivity.users!!

            val filteredUsers : MutableList<User> = mutableListOf()
            allUsers.forEach {
                if (it.nickName.contains(str)) {
                    filteredUsers.add(it)
                }
            }

            // Assigns a read-only copy, so later changes to filteredUsers cannot alter what the
            // adapter shows.
            users = filteredUsers.toList()

            notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache?.clear()
    }

}
