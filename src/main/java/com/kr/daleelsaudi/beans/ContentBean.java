/*
 * Carries the four text fields of one place (name, address, phone and type) through plain getters
 * and setters, and can copy itself through Object.clone.
 */
package com.kr.daleelsaudi.beans;

/**
 * One place of the directory: a search result or a saved favourite.
 */
public class ContentBean implements Cloneable {
    private String name, address, phone, type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The copy is shallow, but all four fields are immutable Strings, so a setter on the copy
     * never changes the original.
     */
    public ContentBean cloneMe() throws CloneNotSupportedException {
        return (ContentBean) clone();
    }
}
