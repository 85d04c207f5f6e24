// Stand-in for the maker's sign-in service, which can't be had: the signed-in account.
package com.taptap.sdk.login;

public class TapTapAccount {
    public final String openId;
    public final String unionId;
    public final String name;
    public final String avatar;

    TapTapAccount(String openId, String unionId, String name, String avatar) {
        this.openId = openId;
        this.unionId = unionId;
        this.name = name;
        this.avatar = avatar;
    }
}
