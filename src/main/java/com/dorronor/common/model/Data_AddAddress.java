package com.dorronor.common.model;

import java.util.List;

/**
 * One page of saved addresses.
 */
public class Data_AddAddress {
    private List<AddressBean> items;

    public List<AddressBean> getItems() {
        return items;
    }
}
