/*
 * A user with its token, persisted through SaveModel in one preferences slot for the class, so
 * saving another user overwrites the previous one.
 */
package com.mivovio.thllibrary.bean;

import com.mivovio.thllibrary.bean.base.SaveModel;

public class UserModel extends SaveModel {
    private String user_id;
    private String token;
    private String nickname;
    private String avatar;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
