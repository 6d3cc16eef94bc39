package com.dorronor.common.model;

/**
 * A saved delivery address, as the backend sends it: coordinates are strings.
 */
public class AddressBean {
    public String addr;
    public String lat;
    public String lng;
}
