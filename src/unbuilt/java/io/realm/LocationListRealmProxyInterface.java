/*
 * Declares the accessors that copyOrUpdate casts both source and copy to; locationIdNum is
 * read-only, while the other four fields have getters and setters.
 */
package io.realm;

public interface LocationListRealmProxyInterface {
    public Integer getLocationIdNum();
    public String getName();
    public void setName(String value);
    public String getLocationCode();
    public void setLocationCode(String value);
    public String getChineseName();
    public void setChineseName(String value);
    public boolean getHasChild();
    public void setHasChild(boolean value);
}
