/*
 * Contract for a game mode with flags for being active, cancelable and restored, plus a cancel
 * action.
 */
package com.bralevo.ngm.games.common.core.model.state;

public interface IGameMode {

    boolean isActive();

    void setActive(boolean active);

	void setCancelable(boolean cancelable);

	boolean isCancelable();

    void setRestored(boolean restored);

    boolean isRestored();
    
	void cancel();
}
