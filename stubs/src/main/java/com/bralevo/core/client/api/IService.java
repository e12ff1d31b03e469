// Stand-in for the casino client's marker of a service obtained from the network manager.
package com.bralevo.core.client.api;

public interface IService {
}
