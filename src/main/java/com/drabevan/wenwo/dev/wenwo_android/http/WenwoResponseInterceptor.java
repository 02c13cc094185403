/*
 * Checks the status of every response after the request completes. A code 800 on any path other
 * than the four login endpoints starts a logout. The logout calls the logout API and stores the
 * anonymous token and id it returns. It then clears the user id, deletes five Realm tables, signs
 * out of Facebook for login type 1, resets the login type to -1 and re-identifies the MixPanel
 * user. The response itself is always returned unchanged.
 */
package com.drabevan.wenwo.dev.wenwo_android.http;

import com.facebook.login.LoginManager;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSearchWords;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Image;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SearchWords;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Logout;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import retrofit2.HttpException;

public class WenwoResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        new StringBuilder().append(response.code());
        String encodedPath = response.request().url().encodedPath();

        // Only 504 and 800 are matched. All other codes, including 401 or 500, skip the switch.
        switch (response.code()) {
            case 504: {
                new StringBuilder("Time out Exception!! code : ").append(response.code());
                break;
            }
            case 800: {
                encodedPath = response.request().url().encodedPath();
                // The four login paths are exempt, so an 800 returned to a login attempt does not
                // trigger a logout.
                if (!(encodedPath.equals("/mobile/v2/users/login/email") || encodedPath.equals("/mobile/v2/users/login/facebook") || encodedPath.equals("/mobile/v2/users/login/weibo")|| encodedPath.equals("/mobile/v2/users/login/line"))) {
                    logout();
                }
                new StringBuilder("Time out Exception!! code : ").append(response.code());
                break;
            }
        }
        new StringBuilder("code : ").append(response.code());
        return response;
    }

    private int logout() {
        String uuid = PreferenceHelper.Companion.getInstance().getUuid();
        // The call is subscribed on the io scheduler and observed on the main thread, so intercept
        // returns the 800 response before the logout has finished.
        WenwoApplication.getApiService().logout(uuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Logout>(){
            @Override
            public void accept(Logout logout) throws Exception {

                // The token from the logout response replaces the stored one, and
                // WenwoRequestInterceptor sends that token on later requests.
                PreferenceHelper.Companion.getInstance().setWenwoToken(logout.getWenwo_token());
                PreferenceHelper.Companion.getInstance().setWenwoUserId(null);
                PreferenceHelper.Companion.getInstance().setWenwoAnonymousUserId(logout.getWenwoAnonymousId());

                Realm realmInstance = Realm.getDefaultInstance();
                // All five deletions happen inside one transaction, so they are committed
                // together. The instance is closed only after the commit.
                realmInstance.beginTransaction();
                realmInstance.where(Noti.class).findAll().deleteAllFromRealm();
                realmInstance.where(SearchWords.class).findAll().deleteAllFromRealm();
                realmInstance.where(AnswerSave.class).findAll().deleteAllFromRealm();
                realmInstance.where(ContentsSearchWords.class).findAll().deleteAllFromRealm();
                realmInstance.where(Image.class).findAll().deleteAllFromRealm();
                realmInstance.commitTransaction();
                if (!realmInstance.isClosed()) {
                    realmInstance.close();
                }

                // Login type 1 also signs out of the Facebook SDK. Whatever the type, it is then
                // reset to -1.
                if (PreferenceHelper.Companion.getInstance().getLoginType() == 1) {
                    LoginManager.getInstance().logOut();
                } else if (PreferenceHelper.Companion.getInstance().getLoginType() != 2) {
                    PreferenceHelper.Companion.getInstance().getLoginType();
                }
                PreferenceHelper.Companion.getInstance().setLoginType(-1);

                MixPanel.Companion.identifyUser();
            }
        }, new Consumer<Throwable>(){
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only HttpException failures are printed, and other errors are dropped. On any
                // failure the stored token, user id and Realm data stay as they were.
                if (throwable instanceof HttpException) {
                    ((HttpException) throwable).printStackTrace();
                }
            }
        });
        // The result is always 0, and intercept ignores it.
        return 0;
    }
}
