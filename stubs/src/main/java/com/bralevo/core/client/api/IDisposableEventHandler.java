// Stand-in for the casino client's handler that the network manager removes after its first event.
package com.bralevo.core.client.api;

public abstract class IDisposableEventHandler<T> implements IEventHandler<T> {
}
