/*
 * Getter b() and setter b(String) for the word column.
 */
package io.realm;

public interface ContentsSearchWordsRealmProxyInterface {
    // word
    String b();

    void b(String value);
}
