/*
 * Holds two page address strings, one for editing a passenger and one for the passenger remark
 * page. Both are read and written through plain getters and setters.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class Urls  implements Serializable {

    //编辑乘车人页面地址
    private String EditPassenger;

    //乘车人备注对应的页面地址
    private String VerifyIntroduction;

    public String getEditPassenger() {
        return EditPassenger;
    }

    public String getVerifyIntroduction() {
        return VerifyIntroduction;
    }

    public void setEditPassenger(String editPassenger) {
        EditPassenger = editPassenger;
    }

    public void setVerifyIntroduction(String verifyIntroduction) {
        VerifyIntroduction = verifyIntroduction;
    }
}
