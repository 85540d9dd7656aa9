/*
 * Pairs a display name with a phone number; both are set once in the constructor and are only read
 * after that.
 */
package com.kr.daleelsaudi.beans;

/**
 * An emergency service and its number.
 */
public class EmergencyBean {
    private String name, phone;

    public EmergencyBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
