/*
 * Builds JSON request strings for a parent application, sends them through a remote messenger and
 * turns some replies into game state or handler calls. Most public methods pass a hand-built
 * string to the protected sendRequest, which drops the request when no messenger was supplied. A
 * few methods check the messenger themselves and call it directly. Replies are parsed with JMM.
 * The regulations reply updates the shared Regulations and MoneyFormat objects held by GameContext
 * and then fires a RegulationEvent. Tutorial messages read pages from the GameContext
 * configuration and shift tooltip and arrow positions by per-group offsets.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.tutorial.TooltipArrow;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialTooltip;
import com.bralevo.ngm.games.common.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.data.UserData;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one messenger for its whole life. When that messenger is null, sends are skipped. Some
 * methods that take a handler then answer locally: changeBalance and autoPlayStartRequest report
 * true, and getGoldenChips reports null.
 */
public class PlatformMessenger {

    private final IRemoteMessenger<String> messenger;

    public PlatformMessenger(IRemoteMessenger<String> messenger) {
        this.messenger = messenger;
    }

    /**
     * Most outgoing messages pass through here. With a null messenger, nothing is sent and the
     * given callback is never called by this code, so callers waiting on a reply get no answer.
     */
    protected void sendRequest(String appId, String request, IMessageCallback<String> callback) {
        if (messenger != null) {
            messenger.sendRequest(appId, request, callback);
        }
    }

    /**
     * The classifier is inserted as is between quotes, so IBalanceRequest yields {"classifier":
     * "IBalanceRequest"} with no other fields.
     */
    public void sendRequest(String classifier, IMessageCallback<String> callback) {
        sendRequest("parent", "{\"classifier\": \"" + classifier + "\"}", callback);
    }

    @Deprecated
    public void sendMenuStateRequest(boolean disabled, boolean visible) {
        // The old disabled flag is inverted into the enable flag. For example, disabled=true and
        // visible=true sends menuButtonVisibility true and enableMenuButton false, and the right
        // menu button gets the same two values.
        sendSetUiElementsStateRequest(visible, !disabled);
    }

    @Deprecated
    public void sendMenuStateRequest(boolean disabled, boolean visible, boolean btmpanel) {
        // Same inversion as the two-argument form, with the third flag passed on as bottom panel
        // visibility.
        sendSetUiElementsStateRequest(visible, !disabled, btmpanel);
    }

    public void sendInsufficientBalanceRequest(long bet) {
        // The bet is written as a bare JSON number, and no callback is registered, so any reply is
        // ignored.
        sendRequest("parent", "{\"classifier\":\"IInsufficientBalanceRequest\", \"bet\": "
                + bet + "}", null);
    }

    /**
     * The parent reports the amount in major units and the handler gets cents, rounded. For
     * example, 4.35 gives 435.
     */
    public void sendBalanceRequest(final Handler<Long> callback) {
        sendRequest("parent", "{\"classifier\":\"IBalanceRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                JMObject<JMNode> responseObject = JMM.parse(response);
                // Math.round on a double returns a long, so the scaled amount fits the Long
                // handler without a cast.
                callback.handle(Math.round(100 * responseObject.getDouble("amount")));
            }
        });
    }

    public void sendSetBalanceRequest(long amount) {
        sendRequest("parent", "{\"classifier\":\"ISetBalanceRequest\", \"amount\": "
                + amount + "}", null);
    }

    public void sendSetSettingsStateRequest(boolean settings, boolean help, boolean fsbActive) {
        // All three flags are written as JSON booleans, so (true, false, true) sends settings
        // true, help false and fsbActive true.
        sendRequest("parent", "{\"classifier\":\"ISetSettingsHelpStateRequest\", \"settings\": "
                + settings + ", \"help\": " + help + ", \"fsbActive\": "
                + fsbActive +"}", null);
    }

    public void sendPlatformSupportedOrientationRequest(boolean landscape, boolean portrait) {
        sendRequest("parent", "{\"classifier\":\"ISetPlatformSupportedOrientationRequest\", " +
                "\"landscape\": " + landscape + ", \"portrait\": " + portrait + "}", null);
    }

    /**
     * Mirrors the menu values onto the right menu button and passes nulls, so bottom panel and
     * branding keys are left out of the message.
     */
    public void sendSetUiElementsStateRequest(Boolean menuVisibility, Boolean enableMenuButton){
        sendSetUiElementsStateRequest(menuVisibility, enableMenuButton, menuVisibility, enableMenuButton, null, null );
    }

    /**
     * Mirrors the menu values onto the right menu button and sends bottom panel visibility, while
     * branding is left out.
     */
    public void sendSetUiElementsStateRequest(boolean menuVisibility, boolean enableMenuButton, boolean bottomPanelVisibility){
        sendSetUiElementsStateRequest(menuVisibility, enableMenuButton, menuVisibility, enableMenuButton, bottomPanelVisibility, null );
    }

    /**
     * Mirrors the menu values onto the right menu button and sends both the bottom panel and
     * branding flags.
     */
    public void sendSetUiElementsStateRequest(boolean menuVisibility, boolean enableMenuButton, boolean bottomPanelVisibility, boolean brandingGuidelineVisibility){
        sendSetUiElementsStateRequest(menuVisibility, enableMenuButton, menuVisibility, enableMenuButton, bottomPanelVisibility, brandingGuidelineVisibility);
    }

    public void sendSetUiElementsStateRequest(Boolean menuVisibility, Boolean enableMenuButton,
                                              Boolean rightMenuButtonVisibility, Boolean rightMenuButtonEnabled,
                                              Boolean bottomPanelVisibility, Boolean brandingGuidelineVisibility) {
        // Each null argument drops its key entirely instead of sending null, so the parent only
        // sees fields that were set. For example, (true, false, null, null, null, null) yields
        // {"classifier":"ISetUiElementsStateRequest", "menuButtonVisibility": true,
        // "enableMenuButton": false}.
        String request =  "{\"classifier\":\"ISetUiElementsStateRequest\"";
        request += menuVisibility != null? ", \"menuButtonVisibility\": " + menuVisibility : "";
        request += enableMenuButton != null? ", \"enableMenuButton\": " + enableMenuButton: "";
        request += rightMenuButtonVisibility != null ? ", \"rightMenuButtonVisibility\": " + rightMenuButtonVisibility : "";
        request += rightMenuButtonEnabled != null ? ", \"rightMenuButtonEnabled\": " + rightMenuButtonEnabled : "";
        request += bottomPanelVisibility != null ? ", \"bottomPanelVisibility\": " + bottomPanelVisibility : "";
        request += brandingGuidelineVisibility != null ? ", \"brandingGuidelineVisibility\": " + brandingGuidelineVisibility : "";
        request += "}";
        sendRequest("parent", request, null);
    }

    public void sendGameBusyRequest(boolean busy) {
        sendRequest("parent", "{\"classifier\": \"IGameBusyRequest\", \"isBusy\": "
                + busy + "}", null);
    }

    public void sendSetGameLogoutConfirmRequest() {
        sendRequest("parent", "{\"classifier\": \"SetGameLogoutConfirmRequest\"}", null);
    }

    public void sendRegulationsRequest() {
        sendRequest("parent", "{\"classifier\": \"IGetRegulationsRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String responseMessage) {
                // Creates the shared objects on first use so the reply has objects to update.
                // Later replies change the same instances in place, so any holder of the earlier
                // reference sees the new values.
                if(GameContext.regulations() == null) {
                    GameContext.setRegulations(new Regulations());
                }
                Regulations regulation = GameContext.regulations();

                if(GameContext.moneyFormat() == null) {
                    GameContext.setMoneyFormat(new MoneyFormat());
                }
                MoneyFormat moneyFormat =  GameContext.moneyFormat();

                final JMObject<JMNode> response = JMM.parse(responseMessage);
                // Only turboMode and min_spin_duration pass explicit fallbacks. turboMode keeps
                // the value already held when the key is absent, and the spin duration falls back
                // to 0.
                regulation.setTurboModeEnabled(response.getBoolean("turboMode", regulation.isTurboModeEnabled()));
                // The parent reports permissions, but several regulations are stored as
                // prohibitions, so the flags are inverted. marvelJackpot true means the marvel
                // round is not skipped, and autospin false forbids autoplay.
                regulation.setSkipMarvelPlayingRound(!response.getBoolean("marvelJackpot"));
                regulation.setForbidAutoplayMode(!response.getBoolean("autospin"));
                regulation.setForbidUntilFeature(!response.getBoolean("untilFeature"));
                regulation.setShowConfirmAutoplayDialog(response.getBoolean("confirmDialog"));
                regulation.setSpinStopDisabled(response.getBoolean("spinStopDisabled"));
                // Autoplay choices are stored in the reverse of the order the parent sent them;
                // see parseToArray.
                regulation.setAutoplayValues(parseToArray(response.get("autoplay")));
                regulation.setMinSpinDuration(response.getInt("min_spin_duration", 0));
                regulation.setHelpRegulations(response.getString("helpRegulations"));

                moneyFormat.setCurrencyCode(response.getString("currency"));
                // The currency code is read from the top level of the reply. The symbol,
                // separators and prefix flag come from the nested currencyFormat object.
                JMObject<JMNode> currencyFormat = response.get("currencyFormat");
                moneyFormat.setCurrencySign(currencyFormat.getString("sybmol"));
                moneyFormat.setDecimalSeparator(currencyFormat.getString("decimalSeparator"));
                moneyFormat.setGroupSeparator(currencyFormat.getString("groupSeparator"));
                moneyFormat.setSignPrefix(currencyFormat.getBoolean("isSymbolPrefix"));

                // Fired only after both shared objects are filled, so listeners reading
                // GameContext see the new regulations and money format.
                Events.fire(new RegulationEvent());
            }
        });
    }

    /**
     * Reads the node's integers into a fresh ArrayList and reverses that list in place. For
     * example, [10, 25, 50] is returned as [50, 25, 10].
     */
    public List<Integer> parseToArray(JMNode autoplayValues){
        List<Integer> result = JMM.intCollection(autoplayValues, new ArrayList<Integer>());
        Collections.reverse(result);
        return result;
    }

    public void sendGameLoggedInRequest(boolean loggedIn) {
        sendRequest("parent", "{\"classifier\": \"IGameLoggedInRequest\", \"loggedIn\": "
                + loggedIn + "}", null);
    }

    public void sendInfoMessageRequest(String message, IMessageCallback<String> callback) {
        // The text goes between quotes unchanged, and the reply is handed to the given callback.
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \""
                + message + "\"}", callback);
    }

    /**
     * Reuses the info message classifier, sends the given text as its message and registers no
     * callback.
     */
    public void sendListOfFailedJmms(String failedJmms) {
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \""
                + failedJmms + "\"}", null);
    }

    public void sendUpdateTutorialPageRequest(String pageId, Map<String, IPoint2D> offsetsMap) {
        if (messenger != null) {
            // getTutorialPage runs before anything is built and throws IllegalArgumentException
            // for an unknown id, so nothing is sent in that case.
            TutorialPage tutorialPage = getTutorialPage(pageId);

            StringBuilder sb = new StringBuilder();
            sb.append("{\"classifier\": \"").append("UpdateTutorialPageRequest").append("\", ")
                    .append(generateTooltipsInformation(tutorialPage, offsetsMap))
                    .append("}");

            sendRequest("parent", sb.toString(), null);
        }
    }

    /**
     * Returns the exact JSON that was sent, or null when there is no messenger.
     */
    public String sendOpenTutorialRequest() {
        String request =  null;
        if (messenger != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"classifier\": \"").append("OpenTutorialRequest").append("\", \"pages\": [");
            Regulations regulation = GameContext.regulations();
            GameConfiguration gameConfig = GameContext.config();
            List<TutorialPage> pages = gameConfig.getTutorialPages();
            // An empty page list is only logged, and the request still goes out with an empty
            // pages array.
            if (pages.isEmpty()) {
                Logger.error("Tutorial pages are empty");
            }
            for (int i = 0; i < pages.size(); i++) {

                if(!(regulation.isForbidAutoplayMode() && i == pages.size()-1)) {       // skip the last page if autoplay is forbidden
                    // With pages a, b and c and autoplay forbidden, the array is ["a","b"]. The
                    // comma test uses the index, which holds because only the last page can be
                    // dropped, so index 0 is written first whenever anything is written.
                    if (i != 0) {
                        sb.append(",");
                    }
                    TutorialPage page = pages.get(i);
                    sb.append("\"").append(page.getPageId()).append("\"");
                }
            }
            sb.append("]}");
            sendRequest("parent", sb.toString(), null);
            request = sb.toString();
        }

        return request;
    }

    /**
     * Static, so it can build a reply without an instance. It produces the same pageId and
     * tooltips body as sendUpdateTutorialPageRequest, under the ShowTutorialPageResponse
     * classifier, and throws for an unknown page id in the same way.
     */
    public static String generateShowTutorialPageResponse(String pageId, Map<String, IPoint2D> offsetsMap) {
        TutorialPage tutorialPage = getTutorialPage(pageId);

        StringBuilder sb = new StringBuilder();
        sb.append("{\"classifier\": \"").append("ShowTutorialPageResponse").append("\", ");
        sb.append(generateTooltipsInformation(tutorialPage, offsetsMap));
        sb.append("}");
        return sb.toString();
    }

    public static String generateCloseTutorialResponse() {
        return "{\"classifier\": \"CloseTutorialResponse\"}";
    }

    public void addGameButtonToMenu(String buttonId, String caption, String enabledImageUrl,
            String pressedImageUrl, String disabledImageUrl,
            List<GameMode> allowedModes, int order) {
        if (messenger != null) {

            StringBuilder message = new StringBuilder("{\"classifier\": \"");
            message.append("AddMenuButtonRequest").append("\", ");
            message.append("\"id\":\"").append(buttonId).append("\", ");
            message.append("\"caption\":\"").append(caption).append("\", ");

            message.append("\"images\":{");
            message.append("\"enabled\":\"").append(enabledImageUrl).append("\",");
            message.append("\"pressed\":\"").append(pressedImageUrl).append("\",");
            message.append("\"disabled\":\"").append(disabledImageUrl).append("\"");
            message.append("}, ");

            // The mode list is optional: a null or empty list omits the availableInMode key
            // entirely.
            if (allowedModes != null && allowedModes.size() > 0) {
                message.append("\"availableInMode\":[");
                for (GameMode mode : allowedModes) {
                    // FOR_FUN is sent as FUN, and any other mode is sent as its enum name.
                    if (mode == GameMode.FOR_FUN) {
                        message.append("\"FUN\"").append(",");
                    } else {
                        message.append("\"").append(mode.name()).append("\",");
                    }
                }
                // Removes the comma left after the last mode, so FOR_FUN alone becomes ["FUN"]
                // instead of ["FUN",].
                message.replace(message.length() - 1, message.length(), "");
                message.append("], ");
            }
            message.append("\"orderIndex\":").append(order);

            message.append("}");
            Logger.debug(message.toString());

            // Sends straight through the messenger, which was checked above, and only logs the
            // parent's reply.
            messenger.sendRequest("parent", message.toString(), new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    Logger.debug(response);
                }
            });
        }
    }

    /**
     * Produces the pageId and tooltips fields without surrounding braces, so callers can wrap them
     * under any classifier. Each tooltip body is placed at its configured position plus the offset
     * stored for its group. For example, position (100, 40) with group offset (20, -10) gives
     * bodyX 120 and bodyY 30. offsetsMap needs an entry for each tooltip and arrow group, because
     * the offset it returns is used directly.
     */
    private static String generateTooltipsInformation(TutorialPage tutorialPage,
                                                      Map<String, IPoint2D> offsetsMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"pageId\":\"").append(tutorialPage.getPageId()).append("\", \"tooltips\": [");
        for (int i = 0; i < tutorialPage.getTooltips().size(); i++) {
            TutorialTooltip tooltip = tutorialPage.getTooltips().get(i);
            if (i != 0) {
                sb.append(",");
            }
            sb.append("{");
            sb.append(generateParam("title", tooltip.getHeader())).append(", ");
            sb.append(generateParam("text", tooltip.getText())).append(", ");

            IPoint2D delta = offsetsMap.get(tooltip.getGroup());
            sb.append(generateParam("bodyX", tooltip.getPosition().x() + delta.x())).append(", ");
            sb.append(generateParam("bodyY", tooltip.getPosition().y() + delta.y())).append(", ");
            // Width is reduced to its integer part before it is written.
            sb.append(generateParam("width", tooltip.getWidth().intValue())).append(", ");

            sb.append(generateArrowsInformation(tooltip, offsetsMap));

            sb.append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Arrow ends are shifted by the offset of the arrow's own group, which may differ from the
     * tooltip's group. The start side is written as a quoted string.
     */
    private static String generateArrowsInformation(TutorialTooltip tooltip,
                                                    Map<String, IPoint2D> offsetsMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"arrows\": [");

        for (int i = 0; i < tooltip.getArrows().size(); i++) {
            TooltipArrow arrow = tooltip.getArrows().get(i);
            if (i != 0) {
                sb.append(",");
            }
            sb.append("{");
            sb.append(generateParam("start", arrow.getStartSide())).append(", ");
            IPoint2D delta = offsetsMap.get(arrow.getGroup());
            sb.append(generateParam("endX", arrow.getEndPosition().x() + delta.x())).append(", ");
            sb.append(generateParam("endY", arrow.getEndPosition().y() + delta.y()));
            sb.append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Quotes the value, unlike the numeric overloads, which write bare numbers.
     */
    private static String generateParam(String name, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"").append(name).append("\":\"").append(value).append("\"");
        return sb.toString();
    }

    private static String generateParam(String name, int value) {
        return "\"" + name + "\":" + value;
    }

    private static String generateParam(String name, float value) {
        // The int cast truncates toward zero, so 12.9 is written as 12 and -3.7 as -3.
        return generateParam(name, (int) value);
    }

    /**
     * Searches the configured pages in order, and the first page with a matching id wins when ids
     * repeat. A missing id throws instead of returning null.
     */
    private static TutorialPage getTutorialPage(String pageId) {
        List<TutorialPage> pages = GameContext.config().getTutorialPages();
        TutorialPage tutorialPage = null;
        for (TutorialPage page : pages) {
            if (pageId.equals(page.getPageId())) {
                tutorialPage = page;
                break;
            }
        }

        if (tutorialPage == null) {
            throw new IllegalArgumentException("Cannot find Tutorial Page by pageId: ".concat(pageId));
        }
        return tutorialPage;
    }

    /**
     * Copies userName, mode and language from the reply into a new UserData and passes it to
     * onSuccess. No failure callback is called here.
     */
    public void getUserData(final Callback<UserData> callback) {
        sendRequest("parent", "{\"classifier\":\"IUserDataRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(final String responseMessage) {
                final JMObject<JMNode> response = JMM.parse(responseMessage);

                final UserData data = new UserData();

                data.setUserName(response.getString("userName"));
                data.setMode(response.getString("mode"));
                data.setLanguage(response.getString("language"));

                callback.onSuccess(data);
            }
        });
    }

    public void redirect(String page) {
        // The page value is placed inside quotes unchanged.
        sendRequest("parent", "{\"classifier\":\"GoToPageRequest\",\"page\":\"" + page + "\"}", null);
    }

    public void sendServerTimeoutNotification() {
        sendRequest("parent", "{\"classifier\":\"OGWTimeoutNotification\"}", null);
    }

    public void sendActiveSceneRequest(String sceneName) {
        sendRequest("parent", "{\"classifier\":\"ISetActiveSceneRequest\",\"sceneName\":\"" + sceneName + "\"}", null);
    }

    public void sendGameErrorNotification(boolean isFatal) {
        // isFatal is sent as a JSON boolean, and no reply is awaited.
        sendRequest("parent", "{\"classifier\":\"GameErrorNotification\",\"isFatal\":" + isFatal + "}", null);
    }

    public void sendStartFSBRequest(boolean isStatusReady) {
        sendRequest("parent", "{\"classifier\":\"GameStartFSBRequest\",\"isStatusOk\":" + isStatusReady + "}", null);
    }

    public void sendStopFSBRequest(int remainingSpinsCount) {
        // The remaining spin count goes out as freeSpinsCountRemaining.
        sendRequest("parent", "{\"classifier\":\"GameStopFSBRequest\",\"freeSpinsCountRemaining\":" + remainingSpinsCount + "}", null);
    }

    /**
     * Wraps the parent's isLeft flag in a new MainHandData and passes it to onSuccess.
     */
    public void sendMainHandLayoutRequest(final Callback<MainHandData> callback) {
        sendRequest("parent", "{\"classifier\":\"GameCanSwitchMainHandLayoutRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(final String responseMessage) {
                final JMObject<JMNode> response = JMM.parse(responseMessage);
                MainHandData data = new MainHandData();
                data.setLeft(response.getBoolean("isLeft"));
                callback.onSuccess(data);
            }
        });
    }

    /**
     * This method and setGameId share the GameRuntimeParameters classifier, but each sends only
     * its own field, so the window id and game id arrive as separate messages.
     */
    public void setWindowId(String windowId) {
        sendRequest("parent", "{\"classifier\":\"GameRuntimeParameters\",\"windowId\":\"" + windowId + "\"}", null);
    }

    public void setGameId(String gameId) {
        sendRequest("parent", "{\"classifier\":\"GameRuntimeParameters\",\"gameId\":\"" + gameId + "\"}", null);
    }

    /**
     * With a messenger and an online user, the parent decides whether play may go on. Otherwise
     * the handler is told true at once. A null reply leaves the handler uncalled, and a reply
     * without playerCanBet counts as true.
     */
    public void changeBalance(long diff, final Handler<Boolean> handler) {
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            sendRequest(
                    "parent",
                    "{\"classifier\":\"ChangeBalanceRequest\",\"balanceChangeInCents\":" + diff + "}",
                    handler == null ? null : new IMessageCallback<String>() {
                        @Override
                        public void done(String responseMessage) {
                            if (responseMessage != null) {
                                JMObject<JMNode> response = JMM.parse(responseMessage);
                                handler.handle(response.getBoolean("playerCanBet", true));
                            }
                        }
                    }
            );
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    public void sendLoadingProgress(float progress) {
        // Building the BigDecimal from the float's string form keeps its short decimal text.
        // toPlainString then removes any exponent so the JSON number has plain digits.
        String progressText = new BigDecimal(String.valueOf(progress)).toPlainString();
        // Keeps at most five characters of the plain float text. For example, 0.123456 becomes
        // 0.123, and 1.0E-5 (0.000010) becomes 0.000.
        if (progressText.length() > 5) {
            // Cuts the text without rounding, so 0.99999 is sent as 0.999, while short values such
            // as 1.0 pass unchanged.
            progressText = progressText.substring(0, 5);
        }
        sendRequest("parent", "{\"classifier\":\"GameLoadingProgressNotification\",\"progress\":" + progressText + "}", null);
    }

    /**
     * Uses the same classifier as sendSetUiElementsStateRequest but carries only the close button
     * field, and calls the messenger directly once it is known to be present.
     */
    public void showCloseButton(boolean show) {
        if (messenger != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"classifier\":\"").append("ISetUiElementsStateRequest").append("\", ");
            sb.append("\"closeGamePageButtonVisibility\": ").append(show);
            sb.append("}");
            messenger.sendRequest("parent", sb.toString(), null);
        }
    }

    /**
     * Asks the parent whether autoplay may start and passes the answer to the handler
     * @param totalBet Total bet in cents per one spin
     */
    public void autoPlayStartRequest(long totalBet, final Handler<Boolean> handler) {
        // Without a messenger, or for an offline user, autoplay is allowed at once. On the online
        // path, handler must not be null, because the reply callback calls it without a check.
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            String request = "{\"classifier\": \"AutoPlayStartRequest\", \"totalBetPerSpinCents\": " + totalBet + "}";
            sendRequest("parent", request, new IMessageCallback<String>() {
                @Override
                public void done(String responseMessage) {
                    // The allow flag from the reply is passed through unchanged.
                    Boolean allowAutoplay = JMM.parse(responseMessage).getBoolean("allow");
                    handler.handle(allowAutoplay);
                }
            });
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    public void autoPlayStopped() {
        String request = "{\"classifier\": \"AutoPlayStoppedNotification\"}";
        sendRequest("parent", request, null);
    }

    public void jackpotWon(long amount) {
        // The amount is sent as winCents, a bare number.
        String request = "{\"classifier\": \"JackpotWonNotification\", \"winCents\": " + amount + "}";
        sendRequest("parent", request, null);
    }

    public void animationFinished() {
        String request = "{\"classifier\": \"SpinAnimationStopped\"}";
        sendRequest("parent", request, null);
    }

    /**
     * Without a messenger, the handler receives null rather than an empty map. With one, it
     * receives the parseGoldenChips result, which is empty when the reply cannot be read.
     */
    public void getGoldenChips(final Handler<Map<Integer,Integer>> handler) {
        if(messenger == null) {
            handler.handle(null);
        } else {
            sendRequest("parent", "{\"classifier\": \"GoldenChipRequest\"}", new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    handler.handle(parseGoldenChips(JMM.parse(response)));
                }
            });
        }
    }

    /**
     * Map keys are cents and are sent as decimal strings in major units: 250 becomes "2.5" and 100
     * becomes "1.0". Each map value is copied as the field value under its key.
     */
    public void setGoldenChips(Map<Integer,Integer> goldenChips) {
        JMObject<JMNode> result = new JMBasicObject();
        JMObject<JMNode> cfg = new JMBasicObject();
        result.put("classifier", "GoldenChipNotification");
        result.put("availableChips", cfg);
        for(Integer value : goldenChips.keySet()) {
            String key = String.valueOf(value / 100d);
            cfg.put(key, goldenChips.get(value));
        }

        // The whole message is built as a JMObject and sent as its toString text.
        sendRequest("parent", result.toString(), null);
    }

    /**
     * Any failure while reading is caught and yields an empty immutable map, so callers get no
     * exception. Examples are a missing availableChips object or a key that is not a number.
     * Anything parsed before the failure is discarded.
     */
    public Map<Integer,Integer> parseGoldenChips(JMObject<JMNode> cfg) {
        Map<Integer,Integer> map;
        try {
            map = new HashMap<>();
            JMObject<JMNode> object = cfg.get("availableChips");
            for (String key : object.fields()) {
                // Reverses the key format: quotes are stripped and the number is scaled to cents.
                // For example, "2.5" becomes 250.
                Integer value = (int) Math.round(Double.parseDouble(key.replaceAll("[\"]","")) * 100);
                Integer amount = object.getInt(key);
                // Keys that round to the same cent value overwrite each other, and the last one
                // read wins.
                map.put(value, amount);
            }
        } catch (Throwable e) {
            Logger.error("[PlatformMessenger] Cannot parse golden chips");
            map = Collections.emptyMap();
        }
        return map;
    }

    /**
     * The parent expects warningsDisabled, so the flag is inverted: passing true sends false.
     */
    public void  warningsStateNotification(boolean warningsEnabled) {
        sendRequest("parent", "{\"classifier\":\"ISetDisableWarningsRequest\",\"warningsDisabled\":"
                + !warningsEnabled + "}", null);
    }

    public void sendHelpParameters(String url, String params) {
        // The URL and parameters are placed inside quotes unchanged and sent under the
        // GetHelpUrlResponse classifier.
        String request = "{\"classifier\": \"GetHelpUrlResponse\"," +
                "\"helpUrl\":\"" + url + "\", \"helpParams\":\"" + params + "\"}";
        sendRequest("parent", request, null);
    }

}
