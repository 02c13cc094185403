/*
 * Keeps app-wide, mutable state about which of twelve content categories is selected, and reports
 * how long the selected one was viewed. Callers set baseTime when viewing starts and keep
 * categoryFlags current; logScreenViewDuration then finds the first true flag, maps its index to a
 * screen name and sends the elapsed seconds to MixPanel.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class ContentsCategoryFlag {

    companion object {
        /**
         * Keys are the indices "0" to "11" as strings, which the loop below looks up by converting
         * its counter; index 0 starts selected.
         */
        val categoryFlags = mutableMapOf("0" to true, "1" to false,
            "2" to false, "3" to false,
            "4" to false, "5" to false,
            "6" to false, "7" to false,
            "8" to false, "9" to false,
            "10" to false, "11" to false)

        var baseTime: Long = 0L
        var startTime: Long = 0L

        fun logScreenViewDuration(){

            var screenName = ""

            for (i in 0..11){
                if(categoryFlags[i.toString()] == true){

                    // startTime is overwritten only when some flag is true.
                    startTime = System.currentTimeMillis()

                    when(i){
                        0 -> screenName = "contents_sub_전체"
                        1 -> screenName = "contents_sub_일상생활"
                        2 -> screenName = "contents_sub_여행후기"
                        3 -> screenName = "contents_sub_여행지팁"
                        4 -> screenName = "contents_sub_리얼맛집"
                        5 -> screenName = "contents_sub_쇼핑꿀팁"
                        6 -> screenName = "contents_sub_교통꿀팁"
                        7 -> screenName = "contents_sub_뷰티꿀팁"
                        8 -> screenName = "contents_sub_문화역사"
                        9 -> screenName = "contents_sub_언어꿀팁"
                        10 -> screenName = "contents_sub_요즘한국"
                        11 -> screenName = "contents_sub_원워활동"
                    }

                    MixPanel.trackDurationEvent(screenName, "${(startTime-baseTime)/1000.toDouble()}", "screen_view")

                    // Only the first true flag is logged; if none is true, nothing is sent.
                    break
                }
            }


        }

    }
}
