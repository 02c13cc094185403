/*
 * Holds an address lookup result from JSON whose "addressInfo" object is split into three name
 * strings under the keys "city_do", "gu_gun" and "legalDong" in the nested AddressInfo class.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OpenApiLocationResult {
    /**
     * Null when the response has no "addressInfo" object, so callers check it before reading the
     * names.
     */
    @Expose
    @SerializedName("addressInfo")
    public AddressInfo addressInfo;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * A non-static inner class, so code that creates one directly needs an enclosing
     * OpenApiLocationResult instance.
     */
    public class AddressInfo{
        @Expose
        @SerializedName("gu_gun")
        public String guGun;

        @Expose
        @SerializedName("legalDong")
        public String legalDong;

        @Expose
        @SerializedName("city_do")
        public String cityDo;

        public String getGuGun() {
            return guGun;
        }

        public void setGuGun(String guGun) {
            this.guGun = guGun;
        }

        public String getLegalDong() {
            return legalDong;
        }

        public void setLegalDong(String legalDong) {
            this.legalDong = legalDong;
        }

        public String getCityDo() {
            return cityDo;
        }

        public void setCityDo(String cityDo) {
            this.cityDo = cityDo;
        }
    }
}
