package com.obvevio.xiaotuxiansheng.bean;

/**
 * A shop group of the cart list, built on the client from a respBody. choosed is the group's
 * check state and starts unchecked.
 */
public class StoreInfo {
    private String id;
    private String name;
    private float freight;
    private int status;
    private boolean choosed;

    public StoreInfo(String id, String name, float freight, int status, String status_name) {
        this.id = id;
        this.name = name;
        this.freight = freight;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getFreight() {
        return freight;
    }

    public int getStatus() {
        return status;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
