/*
 * Asks for the user's answer and storage counts when created, and builds the two tabs only when
 * they arrive. The success callback makes the pager adapter with both counts, links the tab bar to
 * it and titles each tab with its count. Each fragment is made with its own count.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.myquestion

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyQuestionCount
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyQuestionCountRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_question.*

/**
 * The user's answers and stored questions in two tabs. The counts come first, since each
 * fragment shows its guide instead of a list when its count is 0.
 */
class MyQuestionActivity : BaseActivity(), MyQuestionCountRequest.ResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_question)

        button_cancel.setOnClickListener { finish() }
        // The pager gets its adapter only in the success callback below, so until it runs the tab
        // bar has no tabs.
        MyQuestionCountRequest().send(this)
    }

    override fun onMyQuestionCountRequstSuccessed(myQuestionCount: MyQuestionCount) {
        // A missing count is treated as 0; for example, answer null gives the first tab the title
        // of my_answer_tab followed by "(0)".
        val answers = myQuestionCount.answer ?: 0
        val stored = myQuestionCount.stored ?: 0

        viewPager.adapter = PagerAdapter(supportFragmentManager, answers, stored)
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, none here, so the
        // titles must be set after it or they would be lost.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.getTabAt(0)?.text = getString(R.string.my_answer_tab) + "(" + answers + ")"
        tabLayout.getTabAt(1)?.text = getString(R.string.my_storage_tab) + "(" + stored + ")"
    }

    class PagerAdapter(fm: FragmentManager, private val answers: Int, private val stored: Int) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = 2

        /**
         * getCount is 2, so position is 0 or 1: 0 is the answers tab and 1 is the storage tab,
         * matching the titles set on tabs 0 and 1.
         */
        override fun getItem(position: Int): Fragment =
                if (position == 0) MyAnswerFragment.newInstance(answers) else MyStorageFragment.newInstance(stored)
    }
}
