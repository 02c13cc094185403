/*
 * Declares a getter and setter for each of the seven columns, implemented by
 * LocationDetailListRealmProxy. copy reads the source and writes the copy only through these
 * methods, and isCenter uses Boolean so a null passes through.
 */
package io.realm;

public interface LocationDetailListRealmProxyInterface {
    public void realmSet$isCenter(Boolean value);
    public void realmSet$locationCode(String value);
    public void realmSet$si(String value);
    public void realmSet$gu(String value);
    public String realmGet$locationCode();
    public void realmSet$dong(String value);
    public String realmGet$si();
    public void realmSet$lat(String value);
    public String realmGet$gu();
    public void realmSet$lon(String value);
    public String realmGet$dong();
    public String realmGet$lat();
    public String realmGet$lon();
    public Boolean realmGet$isCenter();
}
