/*
 * Holds one income source as an int code, income_source, paired with its name string,
 * income_source_name, each behind a plain getter and setter.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class ShopBillCat {
    private int income_source;

    public int getIncome_source() {
        return income_source;
    }

    public void setIncome_source(int income_source) {
        this.income_source = income_source;
    }




    public String getIncome_source_name() {
        return income_source_name;
    }

    public void setIncome_source_name(String income_source_name) {
        this.income_source_name = income_source_name;
    }

    private String income_source_name;

}
