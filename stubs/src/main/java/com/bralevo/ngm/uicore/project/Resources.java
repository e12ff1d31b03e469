// Stand-in for the engine's resources facade: texts, slices and tweens from the merged jmms, plus an in-memory storage.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.utils.storage.Storage;

import java.util.HashMap;
import java.util.Map;

public class Resources {

    public enum Dir { HTML, IMAGES }

    public static class Provider {

        private final Map<String, ImageResource> images = new HashMap<>();

        public ImageResource getImage(String id) {
            return images.computeIfAbsent(id, ImageResource::new);
        }
    }

    private static final Storage storage = new Storage();
    private static final Provider provider = new Provider();
    private static final Map<String, String> fonts = new HashMap<>();

    public static String getText(String id) {
        return Project.section("texts").getString(id);
    }

    public static boolean hasSlice(String id) {
        return Project.section("slices").contains(id);
    }

    // A blank slice for an entry of "slices": a text is the image path, an object has "image", "width", "height".
    public static Slice slice(String id) {
        JMNode node = Project.section("slices").get(id);
        if (node == null) {
            return null;
        }
        if (node instanceof JMText) {
            return new Slice(new ImageResource(String.valueOf(((JMText) node).getValue())), 0, 0);
        }
        JMObject<JMNode> cfg = JMM.toObject(node);
        return new Slice(new ImageResource(cfg.getString("image", id)), cfg.getFloat("width"), cfg.getFloat("height"));
    }

    public static ImageResource retrieveImage(String path) {
        return new ImageResource(path);
    }

    public static Provider getProvider() {
        return provider;
    }

    // A tween of the registered "type" set up from its entry of "animations"; null when either is missing.
    public static TweenAnimation getAnimation(String id) {
        JMObject<JMNode> cfg = Project.section("animations").get(id);
        Class<? extends TweenAnimation> type = cfg == null ? null : Animations.type(cfg.getString("type"));
        if (type == null) {
            return null;
        }
        try {
            TweenAnimation animation = type.getDeclaredConstructor().newInstance();
            animation.setup(cfg);
            return animation;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create animation " + id, e);
        }
    }

    public static void registerFont(String name, String path) {
        fonts.put(name, path);
    }

    public static String resolve(String path, Dir dir, boolean absolute) {
        return (dir == Dir.HTML ? "html/" : "images/") + path;
    }

    public static Storage storage() {
        return storage;
    }
}
