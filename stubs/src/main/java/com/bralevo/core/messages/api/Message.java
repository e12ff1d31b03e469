// Stand-in for the casino client's base of every message sent to or received from the server.
package com.bralevo.core.messages.api;

public abstract class Message {
}
