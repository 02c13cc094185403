/*
 * Shows the users who can be summoned from a comment detail screen, narrowed by the keyword passed
 * in as the "summon" argument. The fragment takes the question-answer id from its host
 * CommentDetailActivity. It either reuses the user list cached on that activity or requests the
 * list and stores the result there. setupRecyclerView builds the adapter and, when a keyword
 * exists, filters it at once, which sets the query that row binding reads. Each row highlights the
 * matched part of the nickname. Tapping a row passes the nickname back to the host through
 * replaceSummon, and tapping the avatar opens that user's profile.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetSummonUserListRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class SummonListFragment : BaseFragment(), GetSummonUserListRequest.ResultListener {

    companion object {
        val TAG = SummonListFragment::class.java.simpleName

        /**
         * The keyword is stored under the "summon" key, which onCreate reads back.
         */
        fun newInstance(summon: String): SummonListFragment {
            val summonListFragment = SummonListFragment()
            val bundle = Bundle()
            bundle.putString("summon", summon)
            summonListFragment.arguments = bundle
            return summonListFragment
        }
    }

    lateinit var recyclerView: RecyclerView
    lateinit var questionAnswerId: String
    var summon: String? = null
    var adapter: SummonRecyclerAdapter? = null
    lateinit var commentActivity: CommentDetailActivity
    /**
     * mode stays 0 unless changed elsewhere; onCreateView compares it with
     * CommentDetailActivity.codeX.
     */
    private var mode = 0
    private var fromRequest = false

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A summon assigned directly before onCreate takes precedence over the bundle argument.
        if (summon == null)
            summon = arguments!!.getString("summon")
        commentActivity = activity as CommentDetailActivity
        // The host must be a CommentDetailActivity, or this cast throws.
        questionAnswerId = commentActivity.mQuestionAnswerId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        // The user list is cached on the host activity, so the network request runs only while
        // that cache is null.
        if (commentActivity.userList == null) {
            when (mode) {
                CommentDetailActivity.codeX -> {
                    fromRequest = false
                }
            }
            // fromRequest starts false, so the request is sent here unless something has set it to
            // true.
            if (!fromRequest) {
                val getSummonUserListRequest = GetSummonUserListRequest()
                getSummonUserListRequest.send(this, questionAnswerId)
            }
        } else {
            setupRecyclerView(commentActivity.userList!!.toMutableList())
        }
        return view
    }

    /**
     * Stores the full list on the host first, because filter always reads from that cached copy.
     */
    override fun getSummonUserSuccessed(userList: UserList) {
        commentActivity.userList = userList.userList
        // If onCreateView already built an adapter from the cache, the new list is stored, but the
        // visible rows are not rebuilt.
        if (adapter == null) {
            setupRecyclerView(userList.userList.toMutableList())
        }
    }

    /**
     * Must run after onCreateView, since it uses recyclerView, which is lateinit.
     */
    private fun setupRecyclerView(userList: MutableList<User>) {
        adapter = SummonRecyclerAdapter(userList)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Filtering right after creation replaces the unfiltered list passed in and sets the query
        // used when binding rows.
        summon?.let { adapter!!.filter(it) }
    }

    /**
     * users holds the rows currently shown; filter replaces it with a subset of the host's cached
     * list.
     */
    inner class SummonRecyclerAdapter(var users: MutableList<User>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var query: String? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val userViewHolder = UserViewHolder.create(parent)
            userViewHolder.profileImageView.setOnClickListener {
                // The position is read at click time, so a recycled holder maps to its current
                // row; NO_POSITION means the item is gone or the layout is pending.
                val adapterPosition = userViewHolder.adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val user = users[adapterPosition]
                val intent = Intent(context, OtherProfileActivity::class.java)
                intent.putExtra("id", user.userId)
                startActivity(intent)
            }
            // The whole row passes the nickname to the host rather than opening the profile.
            userViewHolder.itemView.setOnClickListener {
                val adapterPosition = userViewHolder.adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val user = users[adapterPosition]
                (activity as CommentDetailActivity).replaceSummon(user.nickName)
            }
            return userViewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val userViewHolder = holder as UserViewHolder
            val user = users[position]
            user.let {
                userViewHolder.levelLabel.setLabelInfo("Lv. ${it.level}")
                // An empty or null image string falls back to the bundled round default avatar.
                if (TextUtils.isEmpty(user.profileImage)) {
                    GlideApp.with(userViewHolder.itemView.context)
                            .load(R.drawable.ic_profile_default_round)
                            .transform(CircleCrop())
                            .into(userViewHolder.profileImageView)
                } else {
                    // The URL is the image path plus the resize suffix plus the view width from
                    // DeviceInfoUtil, so the server returns an image sized for this view.
                    GlideApp.with(userViewHolder.itemView.context)
                            .load(user.profileImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(userViewHolder.profileImageView))
                            .transform(CircleCrop())
                            .into(userViewHolder.profileImageView)
                }
                // The match is case-sensitive and must agree with the test in filter, so filtered
                // rows normally take this branch.
                if (user.nickName.contains(query!!)) {
                    val ssb = SpannableStringBuilder(user.nickName)
                    // Only the first occurrence is colored; for nickname "Amanda" and query "an",
                    // startIndex is 2 and the span covers indexes 2 to 4, the letters "an".
                    val startIndex = user.nickName.indexOf(query!!)
                    val color = userViewHolder.itemView.resources.getColor(R.color.mainBlue)
                    val foregroundColorSpan = ForegroundColorSpan(color)
                    ssb.setSpan(foregroundColorSpan, startIndex, startIndex + query!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    userViewHolder.nameView.text = ssb
                } else {
                    userViewHolder.nameView.text = user.nickName
                }

                // The label shows only when the user has a position; it uses a fixed color string
                // and the option text from WenwoUtil.
                user.position?.let {
                    userViewHolder.positionLabel.visibility = View.VISIBLE
                    userViewHolder.positionLabel.setLabel("#ef4354", WenwoUtil.getOptionLabel(WenwoApplication.context, it))
                } ?: run {
                    userViewHolder.positionLabel.visibility = View.GONE
                }

                // Only the first title is shown, and the label is hidden when the list is empty.
                user.titleList.let { titleList ->
                    if (titleList.isNotEmpty()) {
                        val title = titleList.first()
                        userViewHolder.titleLabel.visibility = View.VISIBLE
                        userViewHolder.titleLabel.setLabel(title.color, title.title)
                    } else
                        userViewHolder.titleLabel.visibility = View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return users.size
        }

        fun filter(summon: String) {
            // 進來就用這個keyword去做過搜尋
            query = summon
            // The filter starts from the full cached list, not from the current rows, so keywords
            // do not narrow each other. With users Amy, Amanda and Bob, "Am" shows Amy and Amanda,
            // and a later "B" shows Bob.
            val filteredSummonList = commentActivity.userList!!.filter {
                it.nickName.contains(summon)
            }
            users = filteredSummonList.toMutableList()
            notifyDataSetChanged()
        }
    }

    /**
     * The child views are found once when the holder is created and reused on every bind.
     */
    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val profileImageView: ImageView = itemView.findViewById(R.id.profileImage)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val levelLabel: CustomLabel = itemView.findViewById(R.id.level)
        val positionLabel: CustomLabel = itemView.findViewById(R.id.position)
        val titleLabel: CustomLabel = itemView.findViewById(R.id.title)

        companion object {
            fun create(parent: ViewGroup): UserViewHolder {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.search_recycler_item, parent, false)
                return UserViewHolder(view)
            }
        }
    }

}
