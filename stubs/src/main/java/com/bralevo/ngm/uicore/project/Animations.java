// Stand-in for the engine's tween type registry, pre-filled with the engine's own tweens.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;

import java.util.HashMap;
import java.util.Map;

public class Animations {

    private static final Map<String, Class<? extends TweenAnimation>> types = new HashMap<>();

    static {
        register("opacity", TweenOpacity.class);
        register("translate", TweenTranslate.class);
        register("pathTranslate", TweenPathTranslate.class);
    }

    public static void register(String type, Class<? extends TweenAnimation> animationClass) {
        types.put(type, animationClass);
    }

    static Class<? extends TweenAnimation> type(String type) {
        return types.get(type);
    }
}
