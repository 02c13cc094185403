// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of AnswerSave, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_AnswerSaveRealmProxyInterface {
    String realmGet$answerText();
    String realmGet$answerDate();
    String realmGet$answerId();
    void realmSet$position(int position);
    void realmSet$answerId(String answerId);
    void realmSet$selected(boolean selected);
    void realmSet$answerText(String answerText);
    void realmSet$answerDate(String answerDate);
    RealmList realmGet$images();
    void realmSet$memo(String memo);
    String realmGet$memo();
    void realmSet$title(String title);
    String realmGet$title();
    RealmList realmGet$thumbnails();
    int realmGet$position();
    boolean realmGet$selected();
}
