/*
 * Turns each platform message string into a game event: the text is parsed as a JSON object, its
 * classifier is read, and the first entry of the request table that accepts that classifier builds
 * an event from the same object and fires it on the global event bus. The table is fixed when the
 * handler is built, and lookup stops at the first match, so a classifier accepted by two entries
 * only ever reaches the earlier one. Messages that fail to parse or match nothing are logged and
 * dropped.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.games.common.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common.core.platform.events.MuteSoundEvent;
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;
import java.util.function.Function;

import static com.bralevo.ngm.games.common.core.platform.PlatformMSGValues.*;

/**
 * Receives the platform's messages (JSON objects with a "classifier" and the values) and fires the
 * event of the request whose classifier matches. Unknown or malformed messages are logged and ignored.
 */
public class MessageHandler implements Handler<String> {

    /**
     * One entry per classifier constant; each lambda reads its named fields from the whole message
     * object, so {"classifier": "SoundVolumeRequest", "volume": 0.5} yields a SoundVolumeEvent
     * holding 0.5. Both game-mode entries pass GameMode.DEMO to GameMode.parse along with the text
     * read from the message, and entries whose event takes no value ignore the object.
     */
    private final List<Request> requests = List.of(
            new Request(SET_GAME_BALANCE, m -> new SetGameBalanceEvent(m.getLong("amount"))),
            new Request(CASINO_LOGGED_IN, m -> new CasinoLoggedInEvent(m.getBoolean("loggedIn"))),
            new Request(MAIN_MENU_MOVE, m -> new MainMenuMoveEvent(m.getBoolean("showMenu"))),
            new Request(PAUSE_GAME, m -> new PauseGameEvent(m.getBoolean("paused"))),
            new Request(DISABLE_GAME_SCREEN, m -> new DisableGameScreenEvent(m.getBoolean("disabled"))),
            new Request(MUTE_SOUND, m -> new MuteSoundEvent(m.getBoolean("muted"))),
            new Request(SOUND_VOLUME, m -> new SoundVolumeEvent(m.getFloat("volume"))),
            new Request(SWITCH_GAME_MODE, m -> new SwitchGameModeEvent(GameMode.parse(m.getString("mode"), GameMode.DEMO))),
            new Request(GAME_LOGOUT, m -> new GameLogoutEvent()),
            new Request(GAME_MODE_NOTIFICATION, m -> new GameModeNotificationEvent(GameMode.parse(m.getString("gameMode"), GameMode.DEMO))),
            new Request(HELP_PANEL, m -> new HelpPanelEvent()),
            new Request(GET_HELP_URL, m -> new HelpParametersEvent()),
            new Request(CLOSE_SCENE, m -> new CloseSceneEvent(m.getString("sceneName"))),
            new Request(CLOSE_BUTTON, m -> new CloseButtonEvent()),
            new Request(PAYTABLE, m -> new PaytableEvent()));

    @Override
    public void handle(String message) {
        JMObject<JMNode> values;
        try {
            // Text that is not valid JSON fails with DataException, and a parsed node that is not
            // a JMObject fails the cast with ClassCastException; both take the warning path.
            values = (JMObject<JMNode>) JMBasicObject.parse(message);
        } catch (DataException | ClassCastException e) {
            Logger.warn("[MessageHandler] Malformed platform message ignored: " + message);
            return;
        }
        // A missing classifier becomes "null", which matches no request.
        String classifier = String.valueOf(values.getString(CLASSIFIER));
        for (Request request : requests) {
            if (request.isApplicable(classifier)) {
                // Only the first matching entry fires, and the return keeps the unknown-message
                // warning below from being logged for a handled message.
                request.fire(values);
                return;
            }
        }
        Logger.warn("[MessageHandler] Unknown platform message ignored: " + message);
    }


    /**
     * Fires, on the global event bus, the event built from the message values.
     */
    private static class Request extends PlatformRequest {

        private final Function<JMObject<JMNode>, Event> event;

        Request(String classifier, Function<JMObject<JMNode>, Event> event) {
            // The event bus is looked up once per entry, when the handler builds its table, not
            // each time a message arrives.
            super(Events.getEventBus(), classifier);
            this.event = event;
        }

        void fire(JMObject<JMNode> values) {
            // A new event is built from the values for every message, then passed to the fireEvent
            // inherited from PlatformRequest.
            fireEvent(event.apply(values));
        }
    }
}
