package com.veltezo.healthambassador.bluetooth;

/**
 * One wearer account for a thermometer patch: the login user name and the customer's name.
 */
public class UserBean {
    private String userName;
    private String cname;

    public UserBean() {
    }

    public UserBean(String userName, String cname) {
        this.userName = userName;
        this.cname = cname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
