/*
 * Lets the user pick a question category from a fixed list of eight rows and shows a horizontal
 * row of concierge brands above it. The host must be a QuestionActivity that implements
 * OnFragmentInteractionListener. A pick writes a type and directory into the host's shared
 * RegisterQuestion and then calls onQuestionConfigured. The first seven rows set type and
 * directory to position + 1. The eighth row expands a QuestionDirectoryView whose category pick
 * sets type 0 and that category. Brands come from the static MainActivity.conciergeBrands list
 * when it has entries; otherwise an AdoptCheckRequest fills it. Once the brand adapter exists,
 * every onResume requests a refresh.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdoptCheckRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.QuestionDirectoryView
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.QuestionItemView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat.AddChatUserAdapter
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime

import java.util.ArrayList

open class QuestionSelectFragment : Fragment(), AdoptCheckRequest.ResultListener {

    @BindView(R.id.add_chat_recyclerView)
    lateinit var mAddChatRecyclerView: RecyclerView

    @BindView(R.id.cancel)
    lateinit var mCancelButton: AppCompatImageButton

    private val itemView: QuestionItemView? = null

    private var listener: OnFragmentInteractionListener? = null
    /**
     * The host's question object, changed in place rather than copied; taken in onAttach, or in
     * onCreateView if it is still null there.
     */
    private var registerQuestion: RegisterQuestion? = null

    @BindView(R.id.certificate_is_empty)
    lateinit var mCertificateIsEmpty: TextView

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    private var selectAdapter: SelectAdapter? = null

    /**
     * Both start at 0. After a pick in the first seven rows they equal position + 1; the eighth
     * row resets type to 0.
     */
    private var type: Int = 0
    private var directory: Int = 0

    /**
     * Stays null until showConciergeBrands runs; whether it is set decides if onResume refreshes
     * and how onAdoptCheck applies new data.
     */
    var adapter: AddChatUserAdapter? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is QuestionActivity) {
            registerQuestion = context.question
        }
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            // Any host that does not implement the listener fails immediately at attach time.
            throw RuntimeException(context!!.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // The first load is done in onCreateView, so refreshes only happen on later resumes once
        // brands have been shown.
        if (adapter != null) {
            requestAdoptCheck()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_recyclerview, container, false)
        ButterKnife.bind(this, view)

        if (registerQuestion == null) {
            registerQuestion = (activity as QuestionActivity).question
        }

        QuestionContentFragment.resetRequested = true

        // A non-empty cached list is shown at once with no network call; an empty or null one
        // triggers a request instead.
        if (MainActivity.conciergeBrands != null && MainActivity.conciergeBrands!!.size != 0) {
            showConciergeBrands(MainActivity.conciergeBrands!!)
        } else {
            requestAdoptCheck()
        }

        selectAdapter = SelectAdapter()
        mRecyclerView.setAdapter(selectAdapter)
        mRecyclerView.setLayoutManager(LinearLayoutManager(context))

        return view
    }

    /**
     * Builds the horizontal brand list. The empty label is driven by the static list, not the
     * argument, and any exception during setup is caught and ignored.
     */
    private fun showConciergeBrands(conciergeBrands: ArrayList<AdoptCheck.ConcierageBrand>) {
        val layoutManager = LinearLayoutManager(WenwoApplication.context, LinearLayoutManager.HORIZONTAL, false)

        try {
            if (MainActivity.conciergeBrands != null) {

                if (MainActivity.conciergeBrands!!.size == 0) {
                    mCertificateIsEmpty.setVisibility(View.VISIBLE)
                } else {
                    mCertificateIsEmpty.setVisibility(View.GONE)
                }

                adapter = AddChatUserAdapter(conciergeBrands)
                mAddChatRecyclerView.setLayoutManager(layoutManager)
                mAddChatRecyclerView.setAdapter(adapter)
            }

        } catch (e: Exception) {

        }

    }

    private fun requestAdoptCheck() {
        val request = AdoptCheckRequest()

        request.send(this)
    }

    override fun onAdoptCheck(adoptCheck: AdoptCheck) {
        // The shared static list is refilled in place, so later fragments reuse these brands
        // without a new request.
        MainActivity.conciergeBrands!!.clear()
        MainActivity.conciergeBrands!!.addAll(adoptCheck.conciergeBrands)

        // An existing adapter just gets the new items; otherwise this is the first response and
        // the list is built from scratch.
        if (adapter != null) {
            adapter!!.setItems(adoptCheck.conciergeBrands)
            adapter!!.notifyDataSetChanged()
        } else {
            showConciergeBrands(adoptCheck.conciergeBrands)
        }
    }

    override fun onAdoptCheckFailed() {

    }

    override fun onStop() {
        super.onStop()
    }

    @OnClick(R.id.cancel)
    fun onCancel() {
        MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "close")
        // Closes the whole host activity, not just this fragment.
        activity!!.finish()
    }

    /**
     * Implemented by the host; called once the RegisterQuestion has a type and directory set.
     */
    interface OnFragmentInteractionListener {
        fun onQuestionConfigured()
    }

    /**
     * Serves the fixed eight category rows; each row's look comes from
     * QuestionItemView.setContents(position).
     */
    inner class SelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_question, parent, false)

            return SelectViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as SelectViewHolder

            if (position == 0) {
                // The first row gets a 5dp top padding; for example, at a density of 2.0 that is
                // 10 px.
                val pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
                viewHolder.mQuestionItemView.setPadding(0, pixel, 0, 0)
            }

            viewHolder.mQuestionItemView.setContents(position)
            // Each click toggles the row. Deselecting restores the normal look through
            // setContents; selecting applies the highlighted background, the position's selected
            // icon and white text.
            viewHolder.mQuestionItemView.setOnClickListener {
                val itemView = viewHolder.mQuestionItemView
                val pos = position

                if (itemView.selected) {
                    itemView.selected = false
                    itemView.setContents(pos)
                } else {
                    itemView.selected = true
                    itemView.mLayout.setBackgroundResource(R.drawable.background_selected_question)

                    // Stays -1 only for a position outside 0..7, which getItemCount rules out.
                    var drawable = -1
                    when (pos) {
                        0 -> drawable = R.drawable.btn_select_q_health_select
                        1 -> drawable = R.drawable.btn_select_q_beauty_select
                        2 -> drawable = R.drawable.btn_select_q_computer_select
                        3 -> drawable = R.drawable.btn_select_q_plane_select
                        4 -> drawable = R.drawable.btn_select_q_car_select
                        5 -> drawable = R.drawable.btn_select_q_hotel_select
                        6 -> drawable = R.drawable.btn_select_q_pet_select
                        7 -> drawable = R.drawable.btn_select_q_adopt_select
                    }

                    itemView.mIcon.setImageResource(drawable)
                    itemView.mIconText.setTextColor(Color.WHITE)

                    itemView.mContent.text = itemView.contentString
                    itemView.mContent.setTextColor(Color.WHITE)
                }

                // the last item does not pick a type itself; it opens the directory list instead
                if (position != 7) {
                    // For example, position 2 gives type 3 and directory 3. This branch runs on
                    // every click, including the one that deselects, so the host is notified
                    // either way.
                    type = position + 1

                    directory = type


                    registerQuestion!!.setType(type)
                    registerQuestion!!.setDirectory(directory)

                    MixPanelEventTime.distinctId = type.toString()
                    MixPanelEventTime.eventName = WenwoUtil.getCategoryName(directory).toString()

                    MixPanel.trackSubTypedEvent("select_q_type", WenwoUtil.getCategoryName(directory), this@QuestionSelectFragment.javaClass.simpleName, "button_touch")
                    MixPanel.trackButtonTouch(this@QuestionSelectFragment.javaClass.simpleName + " " + "select_q_type")
                    listener!!.onQuestionConfigured()
                } else {
                    // A click that deselects the eighth row hides its directory list and
                    // configures nothing.
                    if (!viewHolder.mQuestionItemView.selected) {
                        viewHolder.mDirectoryView.setVisibility(View.GONE)
                        return@setOnClickListener
                    }

                    type = 0

                    MixPanelEventTime.distinctId = type.toString()
                    // This records the directory chosen earlier, or 0 if none was chosen.
                    MixPanelEventTime.eventName = directory.toString()

                    val layoutManager = mRecyclerView.getLayoutManager() as LinearLayoutManager
                    // The row is scrolled to the top with an 8 px offset so the directory list
                    // that opens under it is visible.
                    layoutManager.scrollToPositionWithOffset(position, 8)
                    viewHolder.mDirectoryView.setVisibility(View.VISIBLE)
                }
            }
        }

        /**
         * Fixed at eight to match the eight icon cases in the click handler.
         */
        override fun getItemCount(): Int {
            return 8
        }

        inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @BindView(R.id.questionItem)
            lateinit var mQuestionItemView: QuestionItemView

            @BindView(R.id.question_directoy)
            lateinit var mDirectoryView: QuestionDirectoryView

            init {
                ButterKnife.bind(this, itemView)

                // A category picked in the directory gives type 0 and directory set to that
                // category; for example, category 12 gives type 0 and directory 12. The host is
                // then notified.
                mDirectoryView.setOnItemClickListener(object : QuestionDirectoryView.OnItemClickListener {
                    override fun onCategorySelected(category: Int) {
                        MixPanelEventTime.distinctId = "0"
                        MixPanelEventTime.eventName = WenwoUtil.getCategoryName(category)

                        registerQuestion!!.setType(0)
                        registerQuestion!!.setDirectory(category)
                        listener!!.onQuestionConfigured()
                    }
                })
            }
        }
    }

    companion object {
        private val TAG = QuestionSelectFragment::class.java.simpleName

        /**
         * Takes no arguments; the question is read from the host once the fragment is attached.
         */
        fun newInstance(): QuestionSelectFragment {
            val fragment = QuestionSelectFragment()
            return fragment
        }
    }
}
