/*
 * Declares the get and set pair for the word field, which SearchWordsRealmProxy implements.
 */
package io.realm;

public interface SearchWordsRealmProxyInterface {
    // word
    public String b();
    public void b(String value);
}
