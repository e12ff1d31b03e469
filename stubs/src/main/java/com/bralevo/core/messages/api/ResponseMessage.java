// Stand-in for the casino client's base of every message the server sends (replies and notifications).
package com.bralevo.core.messages.api;

public abstract class ResponseMessage extends Message {
}
