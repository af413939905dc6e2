package com.obvevio.xiaotuxiansheng.bean;

/**
 * The login reply body: the session token rabitID, the service phone and the user id.
 */
public class LoginBean {
    private String rabitID;
    private String service_phone;
    private int rabit_uid;

    public String getRabitID() {
        return rabitID;
    }

    public String getService_phone() {
        return service_phone;
    }

    public int getRabit_uid() {
        return rabit_uid;
    }
}
