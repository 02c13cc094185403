/*
 * Gathers the install, push, app, language and device details into one DeviceData object. It reads
 * them from the application Context, the installer package, Firebase, the current locale, the
 * Build constants and the telephony service. Fields with no value found stay null.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;

public class DeviceUtil {
    //안드로이드[1], 스토어명, push token, 푸시타입, 현재 앱 버전, 설치 언어 타입/국가코드, 단말 정보, os버전, 이동통신사
    public static DeviceData getDeviceData(){
        Context context = WenwoApplication.getContext();
        DeviceData deviceData = new DeviceData();
        deviceData.osType = "1";
        String packageName = context.getPackageName();
        String installStore = context.getPackageManager().getInstallerPackageName(packageName);
        //스토어를 통해 설치되지 않았으면 null이 반환됨.
        if (installStore == null) {
            deviceData.storeType = "apk";
        } else {
            deviceData.storeType = installStore;
        }

        // When this check fails, `pushType` and `pushToken` stay null.
        if (FirebaseInstanceId.getInstance() != null) {
            deviceData.pushType = "1"; // 1 Firebase
            deviceData.pushToken = FirebaseInstanceId.getInstance().getToken();
        }

        deviceData.appVersion = "0.14.5";
        // The locale string has the language_COUNTRY form. For example, "ko_KR" gives `langType`
        // "2", while "en_US" falls to the last branch and gives "0", with "en_US" kept in `lang`.
        // `lang` is set only in that last branch.
        String appLanguage =  context.getResources().getConfiguration().locale.toString();
        if(appLanguage.equals("zh_CN")){
            deviceData.langType = "1";
        }else if(appLanguage.equals("ko_KR")){
            deviceData.langType = "2";
        }else if(appLanguage.equals("zh_TW")){
            deviceData.langType = "3";
        }else if(appLanguage.equals("zh_HK")){
            deviceData.langType = "4";
        }else{
            deviceData.langType = "0";
            deviceData.lang = appLanguage;
        }
        deviceData.deviceInfo = Build.MODEL;
        // The API level as a decimal string, for example "26", not the release name.
        deviceData.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceData.telecom = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        return deviceData;
    }
    /**
     * Plain holder of string fields; `toString` prints every field, including the push token.
     */
    public static class DeviceData {
        public String osType;
        public String storeType;
        public String pushType;
        public String pushToken;
        public String appVersion;
        public String langType;
        public String lang;
        public String deviceInfo;
        public String osVersion;
        public String telecom;
        @Override
        public String toString() {
            return "DeviceData{" +
                    "osType='" + osType + '\'' +
                    ", storeType='" + storeType + '\'' +
                    ", pushType='" + pushType + '\'' +
                    ", pushToken='" + pushToken + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", langType='" + langType + '\'' +
                    ", lang='" + lang + '\'' +
                    ", deviceInfo='" + deviceInfo + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", telecom='" + telecom + '\'' +
                    '}';
        }
    }
}
