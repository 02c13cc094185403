// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of ContentsSave, with the accessors the model implements.
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSaveRealmProxyInterface {
    int realmGet$count();
    String realmGet$id();
    void realmSet$count(int count);
    void realmSet$parent(ContentsSave parent);
    void realmSet$parentId(Integer parentId);
    void realmSet$id(String id);
    void realmSet$title(String title);
    Integer realmGet$parentId();
    void realmSet$subtitle(String subtitle);
    String realmGet$title();
    void realmSet$content(String content);
    String realmGet$subtitle();
    void realmSet$writer(String writer);
    String realmGet$content();
    void realmSet$regDate(String regDate);
    String realmGet$writer();
    void realmSet$modDate(String modDate);
    String realmGet$regDate();
    void realmSet$url(String url);
    String realmGet$modDate();
    void realmSet$memo(String memo);
    String realmGet$url();
    void realmSet$summary(String summary);
    /**
     * Realm's generated interface also declares realmSet$images and realmSet$details; this one has
     * neither list setter.
     */
    RealmList realmGet$images();
    void realmSet$tag(String tag);
    String realmGet$memo();
    String realmGet$summary();
    RealmList realmGet$details();
    String realmGet$tag();
    ContentsSave realmGet$parent();
}
