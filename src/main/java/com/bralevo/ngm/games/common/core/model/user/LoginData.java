package com.bralevo.ngm.games.common.core.model.user;

/**
 * The logged-in user: name (may be null) and session id.
 */
public class LoginData {

    private String userName;
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    /**
     * Null is accepted, as the name is optional.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
