package com.zx.sealguard.login.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * A user, as the user-info and user-list endpoints send it, and as the user-update body (boxed
 * numbers, so unset ones are left out of the JSON). ischeck 1 = approver; authenticationFace 0 =
 * no face registered yet; notifyTime = reminder minutes before a booked use.
 */
public class UserEntry extends BaseEntry {
    private Integer userId;
    private Integer ischeck;
    private Integer authenticationFace;
    private Integer notifyTime;
    private String loginName;
    private String phonenumber;
    private String deptSub;
    private String deptId;
    private String companyName;
    private String avatar;
    private String position;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getIscheck() {
        return ischeck;
    }

    public Integer getAuthenticationFace() {
        return authenticationFace;
    }

    public Integer getNotifyTime() {
        return notifyTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getDeptSub() {
        return deptSub;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPosition() {
        return position;
    }
}
