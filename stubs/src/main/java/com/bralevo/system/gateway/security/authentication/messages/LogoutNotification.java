// Stand-in for the security gateway's notice that the casino session was logged out.
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class LogoutNotification extends ResponseMessage {
}
