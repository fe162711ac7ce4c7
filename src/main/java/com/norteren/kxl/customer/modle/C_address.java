/*
 * Holds one address row of Tab_address as C_addressDao reads and writes it, with plain getters and
 * setters per column.
 */
package com.norteren.kxl.customer.modle;

public class C_address {
    /**
     * Filled from the _id column by C_addressDao; Insert never writes it, so a new object keeps 0
     * until loaded from the table.
     */
    private int id;
    /**
     * Owner key that C_addressDao filters rows by and updates rows by.
     */
    private String uid;
    private String lock_company;
    private String lock_man;
    private String lock_phone;
    private String lock_area;
    private String lock_address;
    /**
     * Passed as the string status argument in C_addressDao's isChecked queries and updateStatus.
     */
    private String isChecked = "0";//是否默认,默认为0，1为是

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getLock_company() {
        return lock_company;
    }
    public void setLock_company(String lock_company) {
        this.lock_company = lock_company;
    }
    public String getLock_man() {
        return lock_man;
    }
    public void setLock_man(String lock_man) {
        this.lock_man = lock_man;
    }
    public String getLock_phone() {
        return lock_phone;
    }
    public void setLock_phone(String lock_phone) {
        this.lock_phone = lock_phone;
    }
    public String getLock_area() {
        return lock_area;
    }
    public void setLock_area(String lock_area) {
        this.lock_area = lock_area;
    }
    public String getLock_address() {
        return lock_address;
    }
    public void setLock_address(String lock_address) {
        this.lock_address = lock_address;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
