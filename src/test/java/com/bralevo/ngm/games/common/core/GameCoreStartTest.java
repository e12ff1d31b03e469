/*
 * Starts a minimal core on a descriptor whose single module lists JMM files written to a temporary
 * folder, then checks the configuration, texts and money format the core builds from them. The
 * core's remote messenger records every outgoing request in sent and answers
 * IGetRegulationsRequest synchronously with whatever regulations holds at that moment, which lets
 * tests count reports and feed regulations on demand. Each call to start clears sent and builds a
 * fresh core, so several starts can share one test.
 */
package com.bralevo.ngm.games.common.core;

import com.bralevo.core.client.api.CasinoServer;
import com.bralevo.core.client.api.NetworkManager;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class GameCoreStartTest {

    /**
     * The config object is left open, so each test appends its own keys and closes it and the
     * outer object with "}}".
     */
    private static final String CONFIG = "'config': {'game_code': 'g1', 'supported_orientation': 'both',"
            + " 'demo_currency_code': 'EUR', 'demo_currency_sign': '€', 'number_separator': '.', 'group_separator': ','";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final List<String> sent = new ArrayList<>();
    /**
     * Null until a test sets it; the remote messenger answers with whatever value it holds when
     * the request is sent.
     */
    private String regulations;

    private class Core extends AbstractGameCore<ResponseMessage> {
        /**
         * Platform messages are ignored, outgoing requests are recorded, and the login helper and
         * state originators are null.
         */
        Core(Map<String, String> args, String jmp) {
            super(new GameClient(args), jmp);
        }

        @Override
        protected IMessenger<String> getMessenger() {
            // Ignores the handler it is given, so no platform message ever reaches this core.
            return handler -> { };
        }

        @Override
        protected IRemoteMessenger<String> getRemoteMessenger() {
            return (app, data, callback) -> {
                sent.add(data);
                if (data.contains("IGetRegulationsRequest")) {
                    // callback.done runs inside the send, so the regulations are applied before
                    // the request returns.
                    callback.done(regulations);
                }
            };
        }

        @Override
        protected void startGame() {
            // Installed before super.startGame, so the base startup runs with a manager already in
            // place.
            Network.setManager(new NetworkManager(new CasinoServer(new JMBasicObject(), null)));
            super.startGame();
        }

        @Override
        protected ILoginHelper<ResponseMessage> createLoginHelper() {
            return null;
        }

        @Override
        protected Class<ResponseMessage> getBrokenDataClass() {
            return ResponseMessage.class;
        }

        @Override
        protected List<GameStateOriginator<ResponseMessage>> getOriginators() {
            return null;
        }
    }

    // Writes a jmm (single quotes stand for double ones) under the temporary folder.
    private void jmm(String name, String json) throws IOException {
        Path path = dir.getRoot().toPath().resolve(name);
        // Creates parent folders too, for names with a subfolder such as "x/texts_en.jmm".
        Files.createDirectories(path.getParent());
        Files.writeString(path, json.replace('\'', '"'));
    }

    // Starts a core on a descriptor with one module; "@/" in it is the temporary folder.
    private Core start(String module, String... args) {
        Map<String, String> map = new HashMap<>();
        // Arguments come in key and value pairs, so the count must be even; ("device", "phone")
        // becomes device=phone.
        for (int i = 0; i < args.length; i += 2) {
            map.put(args[i], args[i + 1]);
        }
        // Cleared first, so sent holds only the requests of this start.
        sent.clear();
        // '@/config.jmm' becomes the temporary root followed by "/config.jmm", and the single
        // quotes are then turned into double ones.
        Core core = new Core(map, ("{'modules': [" + module + "]}").replace("@/", dir.getRoot() + "/").replace('\'', '"'));
        core.start();
        return core;
    }

    private static String text(String key) {
        return TextMap.format(key);
    }

    @Test
    public void loadsModuleJmmsThenLocalizedBrandedAndDeviceOnes() throws IOException {
        jmm("config.jmm", "{" + CONFIG + ", 'coin_sizes': [1, 2]}, 'texts': {'hello': 'Hi {0} and {1}', 'who': 'base'}}");
        jmm("texts_en.jmm", "{'texts': {'who': 'en'}}");
        jmm("texts_de.jmm", "{'config': {'game_code': 'g1-de'}, 'texts': {'who': 'de', 'de': 'y'}}");
        jmm("x/texts_en.jmm", "{'texts': {'who': 'x-en', 'x': 'y'}}");
        jmm("x/texts_de.jmm", "{'texts': {'who': 'x-de', 'x-de': 'y'}}");
        jmm("phone.jmm", "{'texts': {'who': 'phone'}}");
        jmm("ogg.jmm", "{'texts': {'who': 'ogg'}}");
        // Language DE, brand x, device phone and audio ogg together choose which extra JMMs are
        // read.
        start("{'jmms': ['@/config.jmm'], 'localizedBrandedJmms': ['@/texts_en.jmm'], 'phone': ['@/phone.jmm'],"
                + " 'audio.ogg': ['@/ogg.jmm']}", "language", "DE", "brand", "x", "device", "phone", "audio", "ogg");

        GameConfiguration config = GameContext.config();
        // The game code comes from texts_de.jmm, so the language replaces en in the listed file's
        // name and its config keys override the module's.
        assertEquals("g1-de", config.getGameCode());
        assertEquals(Arrays.asList(1, 2), config.getCoinSizes());
        assertEquals("DE", config.getLanguage());
        assertEquals("x", config.getBrand());
        // who ends as ogg, so ogg.jmm's value wins over the five other files that set it.
        assertEquals("ogg", text("who"));
        // Keys de, x and x-de come from texts_de.jmm, x/texts_en.jmm and x/texts_de.jmm, so all
        // three were read.
        assertEquals("y", text("de"));
        assertEquals("y", text("x"));
        assertEquals("y", text("x-de"));
        assertEquals("Hi you and me", TextMap.format("hello", "you", "me"));
        assertNull(text("missing"));
        // No IInfoMessageRequest went out, since every file parsed.
        assertFalse(sent.toString().contains("IInfoMessageRequest"));
    }

    @Test
    public void addsTheJmmsOfTheDeviceAndOggOnlyWhenPreferred() throws IOException {
        jmm("config.jmm", "{" + CONFIG + "}}");
        // One file per device key, each naming its device in who.
        for (String device : new String[] {"phone", "tablet", "unknown"}) {
            jmm(device + ".jmm", "{'texts': {'who': '" + device + "'}}");
        }
        jmm("ogg.jmm", "{'texts': {'ogg': 'y'}}");
        String module = "{'jmms': ['@/config.jmm'], 'phone': ['@/phone.jmm'], 'tablet': ['@/tablet.jmm'],"
                + " 'unknown': ['@/unknown.jmm'], 'audio.ogg': ['@/ogg.jmm']}";

        // Tablet alone picks tablet.jmm, and without audio=ogg ogg.jmm is not read.
        start(module, "device", "tablet");
        assertEquals("tablet", text("who"));
        assertNull(text("ogg"));
        start(module, "device", "phone", "audio", "ogg");
        assertEquals("phone", text("who"));
        assertEquals("y", text("ogg"));
        // With no device argument the unknown list is used.
        start(module);
        assertEquals("unknown", text("who"));
        // A device with no list of its own in the module adds nothing, so who stays unset.
        start("{'jmms': ['@/config.jmm']}", "device", "phone");
        assertNull(text("who"));
    }

    @Test
    public void reportsOnlyConfigFilesThatFailToParse() throws IOException {
        jmm("config.jmm", "{" + CONFIG + "}}");
        // broken.jmm is cut-off JSON, page.jmm is HTML, and missing.jmm is never written.
        jmm("broken.jmm", "{'texts': ");
        jmm("page.jmm", "<html><body>Not found</body></html>");

        start("{'jmms': ['@/config.jmm', '@/page.jmm', '@/broken.jmm', '@/missing.jmm']}");
        List<String> reports = new ArrayList<>();
        for (String request : sent) {
            if (request.contains("IInfoMessageRequest")) {
                reports.add(request);
            }
        }
        // Only broken.jmm is reported, in a single IInfoMessageRequest, while the HTML page and
        // the absent file pass silently and the config still loads.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains("broken.jmm"));
        assertFalse(reports.get(0).contains("page.jmm") || reports.get(0).contains("missing.jmm"));
        assertEquals("g1", GameContext.config().getGameCode());

        start("{'jmms': ['@/config.jmm', '@/page.jmm', '@/missing.jmm']}");
        assertFalse(sent.toString().contains("IInfoMessageRequest"));
    }

    @Test
    public void formatsAmountsFromTheConfigUntilTheRegulationsArrive() throws IOException {
        jmm("config.jmm", "{" + CONFIG + "}}");
        Core core = start("{'jmms': ['@/config.jmm']}");
        // Integer amounts are in cents: 123456789 gives €1,234,567.89, a fractional 12.6 is
        // rounded to 13 cents, a negative amount puts its minus sign before the symbol, and whole
        // amounts drop the decimals unless true asks to keep them.
        assertEquals("€1,234,567.89", GameContext.formatAmount(123456789L));
        assertEquals("€0.13", GameContext.formatAmount(12.6));
        assertEquals("-€0.05", GameContext.formatAmount(-5L));
        assertEquals("€1", GameContext.formatAmount(100L));
        assertEquals("€1.00", GameContext.formatAmount(100L, true));

        regulations = ("{'currency': 'USD', 'currencyFormat': {'sybmol': '$', 'decimalSeparator': ',',"
                + " 'groupSeparator': ' ', 'isSymbolPrefix': false}}").replace('\'', '"');
        // onLogin sends the regulations request, which is answered at once, so dollars with a
        // space group separator, a comma decimal separator and a trailing symbol replace the
        // config's format.
        core.onLogin(null);
        assertEquals("1 234,56$", GameContext.formatAmount(123456L));
    }

    @Test
    public void keepsZeroDecimalsAndSignSideAsConfigured() throws IOException {
        // keep_zero_decimal_number makes .00 the default, which false overrides, and sign_prefix
        // false puts € after the number.
        jmm("config.jmm", "{" + CONFIG + ", 'keep_zero_decimal_number': true, 'sign_prefix': false}}");
        start("{'jmms': ['@/config.jmm']}");
        assertEquals("1,000.00€", GameContext.formatAmount(100000L));
        assertEquals("1,000€", GameContext.formatAmount(100000L, false));
    }
}
