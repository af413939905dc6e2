/*
 * Plain data holder for one saved address, filled by JSON mapping and moved between screens by
 * Java serialization.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.io.Serializable;

/**
 * A delivery address, also passed between screens as an Intent extra. is_default is "1" for the
 * default address and "0" otherwise; it is read directly as a field.
 */
public class AddressBody implements Serializable {
    /**
     * The id has a getter but no setter, so it only ever comes from a mapped reply or a
     * deserialized extra.
     */
    private String address_id;
    private String consignee;
    private String consignee_mobile;
    private String address;
    private String local_address;
    /**
     * Coordinates are kept as decimal text, so any code needing numbers must parse lat and lng
     * itself.
     */
    private String lat;
    private String lng;
    /**
     * Being public, is_default can be read or written either directly or through its accessors
     * with the same effect.
     */
    public String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public void setConsignee_mobile(String consignee_mobile) {
        this.consignee_mobile = consignee_mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocal_address() {
        return local_address;
    }

    public void setLocal_address(String local_address) {
        this.local_address = local_address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
