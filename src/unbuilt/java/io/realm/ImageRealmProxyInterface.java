/*
 * The image getter and setter pair that ImageRealmProxy implements and copy calls.
 */
package io.realm;

public interface ImageRealmProxyInterface {
    public String realmGet$image();
    public void realmSet$image(String value);
}
