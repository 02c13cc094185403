package com.drabevan.wenwo.dev.wenwo_android.ui.main.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MainRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question.FindActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.myquestion.MyQuestionActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoConverter

class NewHomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, MainRequest.ResultListener {


    private var adapter: HomeMainAdapter? = null

    lateinit var homeRecyclerView: RecyclerView
    lateinit var linearLayoutManager: LinearLayoutManager
    var loadType: Int = 0


    /**
     * State here lives on the companion object, so it is shared by every instance of this fragment
     * and survives recreation of the view; a new instance starts with whatever order, cachedMain
     * and loading the last one left behind.
     */
    companion object {

        private var loading = false
        private var mainRequest: MainRequest? = null
        private var initialLoad = true
        private var cachedMain: Main? = null
        var order: Int = 0
        private var isRefresh: Boolean = true

        private var needReset = false

        fun clearLoading() {
            loading = false
        }

        fun newInstance(): NewHomeFragment {
            val fragment = NewHomeFragment()
            fragment.retainInstance = true
            return fragment
        }
    }

    /**
     * Page 0 means a refresh that replaces the list; any other page is appended to what is already
     * shown.
     */
    public fun loadMain(newOrder: Int, pageNum: Int) {
        if (pageNum == 0) {
            isRefresh = true

        }else{
            isRefresh = false
        }
        order = newOrder
        showProgressDialog()

        // One MainRequest is created lazily and reused by every later load, including loads from
        // other instances, because it is held in the companion.
        if (mainRequest == null) {
            mainRequest = MainRequest()
        }

        mainRequest!!.send(this,order,pageNum)
    }

    override fun onMainSuccessed(result: Main) {

        var i = 0
        // result is force-unwrapped, so a null Main from the request throws here instead of
        // reaching onMainFailed.
        while (i < result!!.contents.size) {
            // Counts above 1000 are reformatted for display, so viewCount stops holding a plain
            // integer after this; an empty string is skipped, but any other non-numeric value
            // makes parseInt throw.
            if (result.contents.get(i).viewCount!!.length != 0 && Integer.parseInt(result.contents.get(i).viewCount!!) > 1000) {
                result.contents.get(i).viewCount = Utils.formatCount(Integer.parseInt(result.contents.get(i).viewCount!!))
            }
            i++
        }

        i = 0
        while (i < result.questions.size) {
            // Null title and content fields become empty strings so the adapter never receives
            // null text; non-null text is passed through WenwoConverter first.
            if (result.questions.get(i).questionContent != null) {
                result.questions.get(i).questionContent = WenwoConverter.convert(result.questions.get(i).questionContent!!)

            } else {
                result.questions.get(i).questionContent = ""
            }
            if (result.questions.get(i).questionTitle != null) {
                result.questions.get(i).questionTitle = WenwoConverter.convert(result.questions.get(i).questionTitle!!)
            } else {
                result.questions.get(i).questionTitle = ""
            }
            i++
        }

        i = 0
        while (i < result.hotQuestions.size) {
            if (result.hotQuestions.get(i).answer_content != null) {
                result.hotQuestions.get(i).answer_content = WenwoConverter.convert(result.hotQuestions.get(i).answer_content!!)
            } else {
                result.hotQuestions.get(i).answer_content = ""
            }
            if (result.hotQuestions.get(i).question_title != null) {
                result.hotQuestions.get(i).question_title = WenwoConverter.convert(result.hotQuestions.get(i).question_title!!)
            } else {
                result.hotQuestions.get(i).question_title = ""
            }
            i++
        }

        cachedMain = result
        // An empty page while paging ends the load without touching the adapter; an empty first
        // page still replaces the adapter's data so stale items disappear, or builds the adapter
        // below when there is none yet.
        if (result.questions.size == 0 && isRefresh == false) {
            loading = false
            dismissProgressDialog()
            return
        } else if (result.questions.size == 0 && isRefresh == true && adapter != null) {
            loading = false
            adapter?.clearMainData()
            adapter?.addMainData(result!!)
            adapter?.notifyDataSetChanged()
            dismissProgressDialog()
            return
        }

        // The first successful result builds the adapter and attaches it to the list, then returns
        // early, so the swipe indicator is not stopped on this path. The page index outlives the
        // previous screen, so paging restarts here too.
        if (adapter == null && view == null) {
            loading = false
            dismissProgressDialog()
            return
        }
        if (adapter == null) {
            HomeMainAdapter.resetPageIndex()
            adapter = HomeMainAdapter(this@NewHomeFragment, result!!, activity as MainActivity)
            homeRecyclerView = view!!.findViewById<RecyclerView>(R.id.home_recyclerView)
            homeRecyclerView.adapter = adapter
            linearLayoutManager = LinearLayoutManager(WenwoApplication.context, LinearLayoutManager.VERTICAL, false)
            homeRecyclerView.layoutManager = linearLayoutManager
            loading = false
            view!!.findViewById<RecyclerView>(R.id.home_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //현재 화면에 보이는 아이템들 갯수
                    val visibleItemCount = recyclerView.getChildCount()
                    val pastVisiblesItems = recyclerView.getLayoutManager()!!.getItemCount()
                    val totalItemCount = (recyclerView.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                }
            })
            dismissProgressDialog()
            return
        } else if (needReset) {
            HomeMainAdapter.resetPageIndex()

            adapter!!.clearMainData()
            adapter!!.addMainData(result)
            adapter!!.notifyDataSetChanged()
            needReset = false
            dismissProgressDialog()
            return
        }
        if (isRefresh == true) {

            adapter!!.clearMainData()
            adapter!!.addMainData(result)
            adapter!!.notifyDataSetChanged()
            loading = false
            dismissProgressDialog()
        } else {
            // Paging appends only questions to the adapter's existing data; the banners, hot
            // questions and contents from a later page are converted above but never shown.
            adapter!!.mainData!!.questions.addAll(result.questions)
            clearLoading()
            // The redraw is delayed 200 ms after the lists are appended, and loading is cleared
            // both before and inside the delayed block, so a further page request can start before
            // this one is drawn.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    clearLoading()
                    dismissProgressDialog()
                    adapter!!.notifyDataSetChanged()
                }
            }, 200)

        }
        dismissProgressDialog()
        val swipeLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false)

        }


    }

    override fun onMainFailed() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BusProvider.getInstance().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        BusProvider.getInstance().unregister(this)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        showProgressDialog()
        // Every time the view is created, loading restarts in order 0 with the current loadType,
        // before the layout is even inflated; results therefore arrive against whichever view
        // exists when the request completes.
        order = 0
        loadMain(order, loadType)
        val view = inflater.inflate(R.layout.fragment_new_home, container, false)
        if (adapter != null) {
            homeRecyclerView = view.findViewById<RecyclerView>(R.id.home_recyclerView)
            homeRecyclerView.adapter = adapter
            linearLayoutManager = LinearLayoutManager(WenwoApplication.context, LinearLayoutManager.VERTICAL, false)
            homeRecyclerView.layoutManager = linearLayoutManager
        }

        val context = activity!!.getBaseContext()
        view.findViewById<LinearLayout>(R.id.newHome_find_layout).setOnClickListener {
            val intent = Intent(context, FindActivity::class.java)
            startActivity(intent)
        }

        view.findViewById<ImageView>(R.id.myQuestion_btn).setOnClickListener {
            // A missing user id is treated as logged out, so the my-question button opens login
            // instead.
            if (PreferenceHelper.getInstance().wenwoUserId == null) {
                val intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(WenwoApplication.context, MyQuestionActivity::class.java)
                startActivity(intent)

            }

        }

        view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this);
        return view
    }

    /**
     * Pull-to-refresh restarts paging and forces a replacing load of the first page in the current
     * order, and hides the spinner right away without waiting for the result.
     */
    override fun onRefresh() {
        loadType = 0
        HomeMainAdapter.resetPageIndex()
        loadMain(order, loadType)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
    }

    override fun onStop() {
        super.onStop()
    }

}
