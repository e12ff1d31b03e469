// Stand-in for the engine's game core: keeps the client and project descriptor; start() registers, loads the project and starts the game.
package com.bralevo.ngm.uicore;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public abstract class BaseGameCore {

    private final GameClient client;
    private final String jmp;

    public BaseGameCore(GameClient client, String jmp) {
        this.client = client;
        this.jmp = jmp;
        Project.init(client);
    }

    // What the host calls once the core is built.
    public void start() {
        registerWidgets();
        registerLayouts();
        registerAnimations();
        registerSoundTypes();
        registerTestRequestHandlers();
        loader().load();
        startGame();
    }

    protected abstract ProjectLoader loader();

    protected abstract void startGame();

    protected void registerWidgets() {
    }

    protected void registerLayouts() {
    }

    protected void registerAnimations() {
    }

    protected void registerSoundTypes() {
    }

    protected void registerTestRequestHandlers() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void shutdown() {
        Project.cleanup();
    }

    public void onExit() {
    }

    // A resource on the classpath (a leading slash names the resource root), else a file.
    static String read(String path) throws IOException {
        try (InputStream in = BaseGameCore.class.getClassLoader().getResourceAsStream(path.replaceFirst("^/", ""))) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(Paths.get(path));
    }

    // Loads the descriptor {"modules": [...]}: the jmms of the selected module, merged in order into Project.
    public static class JMPLoader extends ProjectLoader {

        private final BaseGameCore core;

        public JMPLoader(BaseGameCore core) {
            this.core = core;
        }

        @Override
        public void load() {
            String descriptor = core.jmp.trim();
            JMObject<JMNode> module;
            try {
                module = selectModule(JMM.parse(descriptor.startsWith("{") ? descriptor : read(descriptor)));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the project descriptor " + core.jmp, e);
            }
            Batch<String, JMObject<JMNode>> batch = new Batch<>();
            if (module != null) {
                for (String path : JMM.stringCollection(module.get("jmms"), new ArrayList<String>())) {
                    try {
                        batch.put(path, Future.success(JMM.toObject(JMBasicObject.parse(read(path)))));
                    } catch (Exception e) {
                        batch.put(path, Future.failure(e));
                    }
                }
            }
            proceedLoadErrors(batch);
            for (String path : batch.getKeys()) {
                if (!batch.getItem(path).hasException()) {
                    Project.merge(batch.getItem(path).data());
                }
            }
        }

        // The first module of the descriptor.
        public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
            JMNode list = modules.get("modules");
            return list instanceof JMArray && ((JMArray<?>) list).size() > 0
                    ? JMM.toObject(((JMArray<?>) list).get(0)) : null;
        }

        protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> batch) {
        }
    }
}
