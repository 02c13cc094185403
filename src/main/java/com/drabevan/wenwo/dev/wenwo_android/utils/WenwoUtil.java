/*
 * Translates the app's numeric codes into display text, drawable resource ids and language tags,
 * turns some localized labels back into codes, and formats a stored timestamp as a relative time.
 * Most label lookups go through getStringResource, so their text comes from the context returned
 * by WenwoApplication.getContext(); getCategoryTitle and getOptionLabel read from the Context the
 * caller passes. Label and parse methods that come in pairs (getOptionText and parseOptionText,
 * getGroupLabel and parseGroupCode, getDecadeLabel and parseDecadeCode) use the same resource ids.
 * As a result, a label produced under one locale parses back to its code under that same locale.
 * The class has no mutable fields, but getRelativeTime briefly changes the JVM-wide default time
 * zone while it builds its formatters.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WenwoUtil {
    private static final String TAG = "WenwoUtil";

    /**
     * Reads from the application-wide context instead of a caller's Context, so the static methods
     * below need no Context parameter and return text in whatever configuration that context
     * currently has.
     */
    private static String getStringResource(int id){
        return WenwoApplication.getContext().getResources().getString(id);
    }

    /**
     * Maps the share channel codes "0" through "5" to fixed Korean labels. Any other string leaves
     * the initial "" in place, and a null argument throws NullPointerException because a String
     * switch calls hashCode on it.
     */
    public static String getShareChannelName(String shareChannel) {
        String sharedChannelName = "";
        switch (shareChannel) {
            case "0" :
                sharedChannelName = "링크복사";
                break;
            case "1" :
                sharedChannelName = "페이스북";
                break;
            case "2" :
                sharedChannelName = "웨이신";
                break;
            case "3" :
                sharedChannelName = "모멘트";
                break;
            case "4" :
                sharedChannelName = "웨이보";
                break;
            case "5" :
                sharedChannelName = "라인";
                break;
        }
        return sharedChannelName;
    }

    /**
     * Takes a category button index from 0 to 7 and returns the matching nav_gubun_*_en string
     * read through the passed context; any other index throws IllegalArgumentException.
     */
    public static String getCategoryTitle (int buttonCategory, Context context) {
        new StringBuilder().append(context.getResources().getConfiguration().locale);
        String categoryTitle;
        switch (buttonCategory) {
            case 0:
                categoryTitle = getStringResource(R.string.global_gubun_all);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_all_en);
                break;
            case 1:
                categoryTitle = getStringResource(R.string.global_gubun_1);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_1_en);
                break;
            case 2:
                categoryTitle = getStringResource(R.string.global_gubun_2);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_2_en);
                break;
            case 3:
                categoryTitle = getStringResource(R.string.global_gubun_3);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_3_en);
                break;
            case 4:
                categoryTitle = getStringResource(R.string.global_gubun_4);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_4_en);
                break;
            case 5:
                categoryTitle = getStringResource(R.string.global_gubun_5);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_5_en);
                break;
            case 6:
                categoryTitle = getStringResource(R.string.global_gubun_6);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_6_en);
                break;
            case 7:
                categoryTitle = getStringResource(R.string.global_gubun_7);
                categoryTitle = context.getResources().getString(R.string.nav_gubun_7_en);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return categoryTitle;
    }

    /**
     * Maps type codes 0 to 7 to fixed Korean category names. Codes outside that range throw
     * IllegalArgumentException, whereas most label lookups further down return "" for them, so
     * callers passing codes from the server must check the range or catch the exception.
     */
    public static String getCategoryName (int type_cd) {
        String category_name;
        switch (type_cd) {
            case 0 :
                category_name = "기타";
                break;
            case 1 :
                category_name = "여행지";
                break;
            case 2 :
                category_name = "맛집";
                break;
            case 3 :
                category_name = "숙소";
                break;
            case 4 :
                category_name = "위치";
                break;
            case 5 :
                category_name = "쇼핑";
                break;
            case 6 :
                category_name = "뷰티";
                break;
            case 7 :
                category_name = "문화";
                break;
            default :
                throw new IllegalArgumentException();
        }
        return category_name;
    }

    /**
     * Uses the same 0 to 7 code space as getCategoryName. Code 0 maps to iconset01_01 and codes 1
     * to 7 map to the consecutive drawables iconset01_12 to iconset01_18; any other code throws.
     */
    public static int getCategoryIconRes (int type_cd) {
        int icon_res;
        switch (type_cd) {
            case 0 :
                icon_res = R.drawable.iconset01_01;
                break;
            case 1 :
                icon_res = R.drawable.iconset01_12;
                break;
            case 2 :
                icon_res = R.drawable.iconset01_13;
                break;
            case 3 :
                icon_res = R.drawable.iconset01_14;
                break;
            case 4 :
                icon_res = R.drawable.iconset01_15;
                break;
            case 5 :
                icon_res = R.drawable.iconset01_16;
                break;
            case 6 :
                icon_res = R.drawable.iconset01_17;
                break;
            case 7 :
                icon_res = R.drawable.iconset01_18;
                break;
            default :
                throw new IllegalArgumentException();
        }
        return icon_res;
    }

    /**
     * Maps code N from 0 to 7 to the drawable marker_categoryN, for example 3 to marker_category3;
     * codes outside that range throw IllegalArgumentException, just as in getCategoryIconRes.
     */
    public static int getCategoryMarkerRes (int type_cd) {
        int icon_res;
        switch (type_cd) {
            case 0 :
                icon_res = R.drawable.marker_category0;
                break;
            case 1 :
                icon_res = R.drawable.marker_category1;
                break;
            case 2 :
                icon_res = R.drawable.marker_category2;
                break;
            case 3 :
                icon_res = R.drawable.marker_category3;
                break;
            case 4 :
                icon_res = R.drawable.marker_category4;
                break;
            case 5 :
                icon_res = R.drawable.marker_category5;
                break;
            case 6 :
                icon_res = R.drawable.marker_category6;
                break;
            case 7 :
                icon_res = R.drawable.marker_category7;
                break;
            default :
                throw new IllegalArgumentException();
        }
        return icon_res;
    }

    /**
     * Converts a list position into a category code. Positions 1 to 7 map to the same number,
     * position 8 maps to code 0, and position 0 or any unlisted position returns null. Callers
     * that unbox the Integer result to int get a NullPointerException in the null cases.
     */
    public static Integer getCategoryCode(int position) {
        Integer category;
        switch (position) {
            case 0:
                category = null;
                break;
            case 7:
                category = 7;
                break;
            case 6:
                category = 6;
                break;
            case 1:
                category = 1;
                break;
            case 2:
                category = 2;
                break;
            case 3:
                category = 3;
                break;
            case 4:
                category = 4;
                break;
            case 5:
                category = 5;
                break;
            case 8:
                category = 0;
                break;
            default:
                category = null;
                break;
        }
        return category;
    }

    /**
     * Takes an option code from 0 to 3 and returns its label through the passed Context, using the
     * same resource ids as getOptionText. Because option_cd is an Integer, the switch unboxes it,
     * so a null code throws NullPointerException; codes outside 0 to 3 return "".
     */
    public static String getOptionLabel(Context context, Integer option_cd) {
        String optionLabel = "";
        switch (option_cd) {
            case 0:
                optionLabel = context.getString(R.string.global_nagtaiwan);
                break;
            case 1:
                optionLabel = context.getString(R.string.global_hankook);
                break;
            case 2:
                optionLabel = context.getString(R.string.global_other_country);
                break;
            case 3:
                optionLabel = context.getString(R.string.global_all);
                break;
        }
        return optionLabel;
    }

    /**
     * Compares the label with each localized option string in turn using exact, case-sensitive
     * equality. A label built under a different locale from the application context does not
     * match, and neither does the "" that unknown codes produce, so both return null. A null label
     * throws NullPointerException.
     */
    public static Integer parseOptionCode(String option_label) {
        Integer optionCd = null;
        if(option_label.equals(getStringResource(R.string.global_nagtaiwan))) {
            optionCd = 0;
        } else if (option_label.equals(getStringResource(R.string.global_hankook))) {
            optionCd = 1;
        } else if (option_label.equals(getStringResource(R.string.global_other_country))) {
            optionCd = 2;
        } else if (option_label.equals(getStringResource(R.string.global_all))) {
            optionCd = 3;
        }

        return optionCd;
    }

    /**
     * Maps group codes 0 to 7 to localized labels. Code 7 reuses the global_gubun_all text, and
     * any other code returns "".
     */
    public static String getGroupLabel(int type_cd) {
        String groupLabel = "";
        switch (type_cd) {
            case 0:
                groupLabel = getStringResource(R.string.global_feeling);
                break;
            case 1:
                groupLabel = getStringResource(R.string.global_accompany);
                break;
            case 2:
                groupLabel = getStringResource(R.string.global_expenses);
                break;
            case 3:
                groupLabel = getStringResource(R.string.global_period);
                break;
            case 4:
                groupLabel = getStringResource(R.string.global_examination);
                break;
            case 5:
                groupLabel = getStringResource(R.string.global_mobility);
                break;
            case 6:
                groupLabel = getStringResource(R.string.global_transport);
                break;
            case 7:
                groupLabel = getStringResource(R.string.global_gubun_all);
                break;
        }
        return groupLabel;
    }

    /**
     * Reverses getGroupLabel by checking the label in code order, so if two resources ever held
     * the same text, the lower code would win. For example, the global_period text returns 3,
     * while an unmatched label or "" returns null.
     */
    public static Integer parseGroupCode(String group_label) {
        Integer group_cd = null;
        if(group_label.equals(getStringResource(R.string.global_feeling))) {
            group_cd = 0;
        } else if (group_label.equals(getStringResource(R.string.global_accompany))) {
            group_cd = 1;
        } else if (group_label.equals(getStringResource(R.string.global_expenses))) {
            group_cd = 2;
        } else if (group_label.equals(getStringResource(R.string.global_period))) {
            group_cd = 3;
        } else if (group_label.equals(getStringResource(R.string.global_examination))) {
            group_cd = 4;
        } else if (group_label.equals(getStringResource(R.string.global_mobility))) {
            group_cd = 5;
        } else if (group_label.equals(getStringResource(R.string.global_transport))) {
            group_cd = 6;
        } else if (group_label.equals(getStringResource(R.string.global_gubun_all))) {
            group_cd = 7;
        }

        return group_cd;
    }

    /**
     * Gives the same results as getOptionLabel but reads through the application context and takes
     * a primitive int, so no unboxing NullPointerException can occur; codes outside 0 to 3 return
     * "".
     */
    public static String getOptionText (int option_cd) {
        String optionText = "";
        switch (option_cd) {
            case 0:
                optionText = getStringResource(R.string.global_nagtaiwan);
                break;
            case 1:
                optionText = getStringResource(R.string.global_hankook);
                break;
            case 2:
                optionText = getStringResource(R.string.global_other_country);
                break;
            case 3:
                optionText = getStringResource(R.string.global_all);
                break;
        }
        return optionText;
    }

    /**
     * Runs the same ordered equality checks against the same four resources as parseOptionCode,
     * returning 0 to 3, or null when nothing matches.
     */
    public static Integer parseOptionText(String option_text) {
        Integer option_cd = null;
        if (option_text.equals(getStringResource(R.string.global_nagtaiwan))) {
            option_cd = 0;
        } else if (option_text.equals(getStringResource(R.string.global_hankook))) {
            option_cd = 1;
        } else if (option_text.equals(getStringResource(R.string.global_other_country))) {
            option_cd = 2;
        } else if (option_text.equals(getStringResource(R.string.global_all))) {
            option_cd = 3;
        }
        return option_cd;
    }

    /**
     * Decade codes start at 2, and each step adds ten years: code c selects the resource for the
     * (1920 + 10c)s, so 5 gives global_1970s and 8 gives global_2000s. Codes 0, 1 and anything
     * above 8 return "".
     */
    public static String getDecadeLabel(int decade_cd) {
        String decade_label = "";
        switch (decade_cd) {
            case 2:
                decade_label = getStringResource(R.string.global_1940s);
                break;
            case 3:
                decade_label = getStringResource(R.string.global_1950s);
                break;
            case 4:
                decade_label = getStringResource(R.string.global_1960s);
                break;
            case 5:
                decade_label = getStringResource(R.string.global_1970s);
                break;
            case 6:
                decade_label = getStringResource(R.string.global_1980s);
                break;
            case 7:
                decade_label = getStringResource(R.string.global_1990s);
                break;
            case 8:
                decade_label = getStringResource(R.string.global_2000s);
                break;
        }
        return decade_label;
    }

    /**
     * Reverses getDecadeLabel, so the global_1960s text returns 4. A label that matches none of
     * the seven decade strings, including "", returns null.
     */
    public static Integer parseDecadeCode(String decade_label) {
        Integer decade_cd = null;
        if (decade_label.equals(getStringResource(R.string.global_1940s))) {
            decade_cd = 2;
        } else if (decade_label.equals(getStringResource(R.string.global_1950s))) {
            decade_cd = 3;
        } else if (decade_label.equals(getStringResource(R.string.global_1960s))) {
            decade_cd = 4;
        } else if (decade_label.equals(getStringResource(R.string.global_1970s))) {
            decade_cd = 5;
        } else if (decade_label.equals(getStringResource(R.string.global_1980s))) {
            decade_cd = 6;
        } else if (decade_label.equals(getStringResource(R.string.global_1990s))) {
            decade_cd = 7;
        } else if (decade_label.equals(getStringResource(R.string.global_2000s))) {
            decade_cd = 8;
        }
        return decade_cd;
    }

    /**
     * Current time as "yyyy.MM.dd,HH:mm", for example "2020.01.31,09:05". This is the same pattern
     * getRelativeTime parses, written in the Asia/Seoul zone that getRelativeTime reads it in.
     */
    public static String getNowTimestamp(){
        SimpleDateFormat temp = new SimpleDateFormat("yyyy.MM.dd,HH:mm", Locale.KOREA);
        temp.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        Date now = new Date();
        String timeCd = temp.format(now);
        return timeCd;
    }

    /**
     * Parses a "yyyy.MM.dd,HH:mm" string as Seoul local time and compares it with the current
     * instant, returning a localized "right now" string, a span in minutes or hours, or just the
     * date.
     */
    public static String getRelativeTime(String timeString) {
        // Saves the device default zone so that it can be restored once the formatters exist.
        TimeZone tz = TimeZone.getDefault();
        // Calendar.getInstance and the SimpleDateFormat constructor take the default zone at
        // creation, so setting Asia/Seoul first makes both formatters read and print Seoul time
        // whatever the device zone is. The change is process-wide, so other threads that read the
        // default before it is restored also see Seoul.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        new StringBuilder().append("getDefaul : ").append(TimeZone.getDefault());
        Calendar before = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        DateFormat beforeFormat = new SimpleDateFormat("yyyy.MM.dd,HH:mm");
        DateFormat afterFormat = new SimpleDateFormat("yyyy.MM.dd");

        // The formatters keep the Seoul zone they were built with after the default is put back.
        TimeZone.setDefault(tz);
        try {
            // If parsing fails, before keeps the instant from its own getInstance call, which is
            // taken just before now. diffTime is then about 0, and the method returns the
            // Right_now string.
            before.setTime(beforeFormat.parse(timeString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 변수 초기화
        long currentTime = now.getTimeInMillis();
        // Calendar 타입이므로 getTimeInMillis 사용
        long prevTime = before.getTimeInMillis();
        // Converts milliseconds to whole seconds, truncating toward zero. A timestamp in the
        // future gives a negative value and so lands in the first branch.
        long diffTime = (currentTime - prevTime) / 1000;
        String msg = null;
        // The thresholds are 60 seconds, 3600 seconds (one hour) and 43200 seconds (twelve hours).
        // For example, a post from 90 minutes ago gives diffTime 5400, which skips the minute
        // branch and is reported at hour resolution by DateUtils in the device locale.
        if (diffTime < 60) {
            msg = getStringResource(R.string.Right_now);
        } else if (diffTime < 3600) {
            msg = DateUtils.getRelativeTimeSpanString(prevTime, currentTime, DateUtils.MINUTE_IN_MILLIS).toString();
        } else if (diffTime < 43200) {
            msg = DateUtils.getRelativeTimeSpanString(prevTime, currentTime, DateUtils.HOUR_IN_MILLIS).toString();
        } else {
            // Once twelve hours or more have passed, only the yyyy.MM.dd date of the stored time
            // is shown, printed in Seoul time.
            msg = afterFormat.format(before.getTime());
        }
        return msg;
    }

    /**
     * Code 0 and any code outside 1 to 7 return ""; codes 1 to 7 return global_gubun_1 to
     * global_gubun_7.
     */
    public static String getSubjectLabel(int subject_cd) {
        String subjectLabel = "";
        switch (subject_cd) {
            case 0 :
                subjectLabel = "";
                break;
            case 1 :
                subjectLabel = getStringResource(R.string.global_gubun_1);
                break;
            case 2 :
                subjectLabel = getStringResource(R.string.global_gubun_2);
                break;
            case 3 :
                subjectLabel = getStringResource(R.string.global_gubun_3);
                break;
            case 4 :
                subjectLabel = getStringResource(R.string.global_gubun_4);
                break;
            case 5 :
                subjectLabel = getStringResource(R.string.global_gubun_5);
                break;
            case 6 :
                subjectLabel = getStringResource(R.string.global_gubun_6);
                break;
            case 7 :
                subjectLabel = getStringResource(R.string.global_gubun_7);
                break;
        }
        return subjectLabel;
    }

    /**
     * Question type to the category title that StringUtils.mapLabel turns into the type's template:
     * "" for the free question (type 0), as for unknown types; types 1..7 follow getSubjectLabel.
     */
    public static String typeToString(int type) {
        String typeString = "";
        switch (type) {
            case 1 :
                typeString = getStringResource(R.string.drinks);
                break;
            case 2 :
                typeString = getStringResource(R.string.meals);
                break;
            case 3 :
                typeString = getStringResource(R.string.services);
                break;
            case 4 :
                typeString = getStringResource(R.string.electronic_products);
                break;
            case 5 :
                typeString = getStringResource(R.string.fashion);
                break;
            case 6 :
                typeString = getStringResource(R.string.health);
                break;
            case 7 :
                typeString = getStringResource(R.string.cultural_content);
                break;
        }
        return typeString;
    }

    /**
     * Returns the same labels as getSubjectLabel shifted down by one: code c from 0 to 6 gives
     * global_gubun_(c+1), so 0 gives what getSubjectLabel gives for 1. Code 7 returns "", and any
     * other code throws IllegalArgumentException instead of returning "".
     */
    public static String getShiftedSubjectLabel(int subject_cd) {
        String subjectLabel;
        switch (subject_cd) {
            case 0 :
                subjectLabel = getStringResource(R.string.global_gubun_1);
                break;
            case 1 :
                subjectLabel = getStringResource(R.string.global_gubun_2);
                break;
            case 2 :
                subjectLabel = getStringResource(R.string.global_gubun_3);
                break;
            case 3 :
                subjectLabel = getStringResource(R.string.global_gubun_4);
                break;
            case 4 :
                subjectLabel = getStringResource(R.string.global_gubun_5);
                break;
            case 5 :
                subjectLabel = getStringResource(R.string.global_gubun_6);
                break;
            case 6 :
                subjectLabel = getStringResource(R.string.global_gubun_7);
                break;
            case 7 :
                subjectLabel = "";
                break;
            default :
                throw new IllegalArgumentException();
        }
        return subjectLabel;
    }

    /**
     * Maps topic codes 1 to 10 to fixed Korean names; 0 and all other codes return "".
     */
    public static String getTopicName(int topic_cd) {
        String topicName = "";
        switch (topic_cd) {
            case 1 :
                topicName = "일상생활";
                break;
            case 2 :
                topicName = "여행후기";
                break;
            case 3 :
                topicName = "여행지팁";
                break;
            case 4 :
                topicName = "리얼맛집";
                break;
            case 5 :
                topicName = "쇼핑꿀팁";
                break;
            case 6 :
                topicName = "교통꿀팁";
                break;
            case 7 :
                topicName = "뷰티꿀팁";
                break;
            case 8 :
                topicName = "문화역사";
                break;
            case 9 :
                topicName = "언어꿀팁";
                break;
            case 10 :
                topicName = "요즘한국";
                break;
        }
        return topicName;
    }

    /**
     * Returns the same names as getTopicName for codes 1 to 10, plus its own label for code 0 and
     * an extra one for code 11; other codes return "".
     */
    public static String getTopicNameWithAll (int topic_cd) {
        String topicName = "";
        switch (topic_cd) {
            case 0 :
                topicName = "전체";
                break;
            case 1 :
                topicName = "일상생활";
                break;
            case 2 :
                topicName = "여행후기";
                break;
            case 3 :
                topicName = "여행지팁";
                break;
            case 4 :
                topicName = "리얼맛집";
                break;
            case 5 :
                topicName = "쇼핑꿀팁";
                break;
            case 6 :
                topicName = "교통꿀팁";
                break;
            case 7 :
                topicName = "뷰티꿀팁";
                break;
            case 8 :
                topicName = "문화역사";
                break;
            case 9 :
                topicName = "언어꿀팁";
                break;
            case 10 :
                topicName = "요즘한국";
                break;
            case 11 :
                topicName = "원워활동";
                break;
        }
        return topicName;
    }

    /**
     * Maps country codes 0 to 7 to fixed Korean names; any other code returns "".
     */
    public static String getCountryName (int muncode_cd) {
        String country_name = "";
        switch (muncode_cd) {
            case 0 :
                country_name = "한국";
                break;
            case 1 :
                country_name = "중국대륙";
                break;
            case 2 :
                country_name = "홍콩";
                break;
            case 3 :
                country_name = "마카오";
                break;
            case 4 :
                country_name = "대만";
                break;
            case 5 :
                country_name = "미국";
                break;
            case 6 :
                country_name = "말레이시아";
                break;
            case 7 :
                country_name = "기타";
                break;
        }
        return country_name;
    }

    /**
     * User type codes 0 to 3 map to fixed Korean descriptions; any other code returns "".
     */
    public static String getUserTypeLabel(int user_type_cd) {
        String user_type_label = "";
        switch (user_type_cd){
            case 0: // 여행객
                user_type_label = "한국에 있는 여행객";
                break;
            case 1: // 유학생
                user_type_label = "한국에 있는 유학생";
                break;
            case 2: // 거주민
                user_type_label = "한국에 있는 거주민";
                break;
            case 3: // 한국인
                user_type_label = "한국인";
                break;
        }
        return user_type_label;
    }

    /**
     * Uses the same code space as getDecadeLabel but returns the starting year as a four-digit
     * string, 1920 + 10c, so code 8 gives "2000". Codes outside 2 to 8 return "".
     */
    public static String getDecadeYear (int decade_cd) {
        String user_type_label = "";
        switch (decade_cd){
            case 2 :
                user_type_label = "1940";
                break;
            case 3 :
                user_type_label = "1950";
                break;
            case 4 :
                user_type_label = "1960";
                break;
            case 5 :
                user_type_label = "1970";
                break;
            case 6 :
                user_type_label = "1980";
                break;
            case 7 :
                user_type_label = "1990";
                break;
            case 8 :
                user_type_label = "2000";
                break;
        }
        return user_type_label;
    }

    /**
     * Maps positions 0 to 3 to underscore-separated language tags such as "zh_hant_tw"; any other
     * position returns "".
     */
    public static String getLanguageCode (int position) {
        String languageCode = "";
        switch (position) {
            case 0 :
                languageCode = "ko";
                break;
            case 1 :
                languageCode = "zh_hans";
                break;
            case 2 :
                languageCode = "zh_hant_hk";
                break;
            case 3 :
                languageCode = "zh_hant_tw";
                break;
        }
        return languageCode;
    }



}
