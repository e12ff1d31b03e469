package com.bralevo.ngm.games.common.core.platform.data;

/**
 * The platform's answer to IUserDataRequest; the user name may be null.
 */
public class UserData {

    private String userName;
    /**
     * Mode and language are kept as the raw strings sent, unparsed and without getters.
     */
    private String mode;
    private String language;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
