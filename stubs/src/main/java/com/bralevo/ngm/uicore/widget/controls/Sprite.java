// Stand-in for the engine's frame-animated sprite (no frames are drawn).
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.widget.Widget;

public class Sprite extends Widget {

    private final SpriteAnimation spriteAnimation = new SpriteAnimation();

    public SpriteAnimation getSpriteAnimation() {
        return spriteAnimation;
    }

    public void startSpriteAnimation() {
    }

    public void stopSpriteAnimation() {
    }
}
