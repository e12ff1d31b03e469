/*
 * Feeds JSON configuration straight to ConfigurationParser and checks the GameConfiguration it
 * builds, both for keys that are set and for the defaults that stay when keys are absent.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialTooltip;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class ConfigurationParserTest {

    private static GameConfiguration parse(String json) {
        // The cast assumes the JSON root is an object, so every input written here is an object.
        return new ConfigurationParser((JMObject<JMNode>) JMBasicObject.parse(json)).getConfig();
    }

    @Test
    public void readsKeysAndKeepsDefaults() {
        GameConfiguration config = parse("{\"game_code\": \"abc\", \"coin_sizes\": [1, 2, 5],"
                + " \"coin_size_index\": 1, \"supported_orientation\": \"LANDSCAPE\", \"server_type\": \"CASINO\","
                + " \"demo_balance\": 100000, \"help_enabled\": true, \"win_ranges\": [\"10\", \"50\"],"
                + " \"game_login_msg_id\": 7, \"tutorial_pages\": [{\"id\": \"main\", \"tooltips\": ["
                + " {\"id\": \"spin\", \"title\": \"Spin\", \"text\": \"Press\", \"pos\": [10, 20], \"width\": 200,"
                + " \"arrows\": [{\"start\": \"left\", \"end_pos\": {\"x\": 3, \"y\": 4}, \"group\": \"g\"}]},"
                + " {\"id\": \"hidden\", \"visible\": false}]}]}");
        assertEquals("abc", config.getGameCode());
        assertEquals(Arrays.asList(1, 2, 5), config.getCoinSizes());
        assertEquals(Integer.valueOf(1), config.getCoinIndex());
        assertTrue(config.isLandscapeModeSupported());
        assertFalse(config.isPortraitModeSupported());
        assertEquals(GameConfiguration.ServerType.CASINO, config.getServerType());
        assertEquals(100000L, config.getDemoBalance());
        assertTrue(config.isHelpEnabled());
        // Two win_ranges entries give a top win range of 3, the entry count plus one.
        assertEquals(3, config.getTopWinRange());
        assertEquals(Integer.valueOf(7), config.getGameLoginMessageId());
        // Only the login message id is given, so the logout id stays null rather than taking the
        // same value.
        assertNull(config.getGameLogoutMessageId());
        // sign_prefix is absent here and defaults to true, which is why the second test has to set
        // it false to see a change.
        assertTrue(config.isSignPrefix());

        assertEquals(1, config.getTutorialPages().size());
        assertEquals("main", config.getTutorialPages().get(0).getPageId());
        // The page lists two tooltips but only one is kept, because the one marked visible false
        // is dropped.
        assertEquals(1, config.getTutorialPages().get(0).getTooltips().size());
        TutorialTooltip tooltip = config.getTutorialPages().get(0).getTooltips().get(0);
        assertEquals("Spin", tooltip.getHeader());
        assertEquals("Press", tooltip.getText());
        assertEquals(20f, tooltip.getPosition().y(), 0);
        // end_pos, unlike pos, is an object with x and y keys.
        assertEquals(3f, tooltip.getArrows().get(0).getEndPosition().x(), 0);
        assertEquals(Integer.valueOf(200), tooltip.getWidth());
        // The tooltip has no group key, so it falls back to the default group, while its arrow
        // keeps its own group g.
        assertEquals(GameConfiguration.Key.TUTORIAL_DEFAULT_GROUP, tooltip.getGroup());
        assertEquals("left", tooltip.getArrows().get(0).getStartSide());
        assertEquals("g", tooltip.getArrows().get(0).getGroup());
    }

    @Test
    public void emptyConfigKeepsDefaults() {
        GameConfiguration config = parse("{\"sign_prefix\": false}");
        assertFalse(config.isSignPrefix());
        assertTrue(config.getTutorialPages().isEmpty());
        // An unset coin list and orientation come back as null, not empty, whereas tutorial pages
        // default to an empty list.
        assertNull(config.getCoinSizes());
        assertNull(config.getSupportedOrientation());
        assertFalse(config.isHelpEnabled());
    }
}
