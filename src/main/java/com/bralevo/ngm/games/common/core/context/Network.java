/*
 * Static front for a single INetworkManager. Most methods forward to the manager installed by
 * setManager, so that call must come first or they throw a NullPointerException. The server
 * timeout and the disconnected flag are stored here alongside it and are neither read from nor
 * passed to the manager.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;

public class Network {

  private static INetworkManager manager;
  private static ServerTimeout timeout;
  /**
   * Set by callers through setDisconnected and independent of getState, so the two can disagree.
   */
  private static boolean disconnected;

  public static void setManager(INetworkManager manager) {
    Network.manager = manager;
  }

  public static void setTimeout(ServerTimeout timeout) {
    Network.timeout = timeout;
  }

  public static INetworkManager getManager() {
    return manager;
  }

  public static ServerTimeout getTimeout() {
    return timeout;
  }

  /**
   * Returns what the manager holds for the given service interface class, typed to that class.
   */
  public static <T extends IService> T getServiceImplementation(Class<T> tClass) {
    return getManager().getServiceImplementation(tClass);
  }

  public static void connect() {
    getManager().connect();
  }

  public static void disconnect() {
    getManager().disconnect();
  }

  public static IConnector.State getState() {
    return getManager().getState();
  }

  public static <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> eventHandler, Class<T> tClass) {
    getManager().registerEventHandler(eventHandler, tClass);
  }

  public static <T extends ResponseMessage> void clearMessageHandlers(Class<T> tClass) {
    getManager().clearMessageHandlers(tClass);
  }

  public static boolean isOffline() {
    return getManager().isOffline();
  }

  public static void setOffline(boolean offline) {
    getManager().setOffline(offline);
  }

  public static void setOfflineServer(IOfflineServer offlineServer) {
    getManager().setOfflineServer(offlineServer);
  }

  public static void setDisconnected(boolean disconnected) {
    Network.disconnected = disconnected;
  }

  public static boolean isDisconnected() {
    return disconnected;
  }
}
