// Stand-in for the engine's sprite frame animation: plays the sprite's frames (instantly, nothing is drawn).
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.animation.Animation;

public class SpriteAnimation {

    public Animation createAnimation(Sprite sprite) {
        return createAnimation(sprite, 1);
    }

    public Animation createAnimation(Sprite sprite, int repeats) {
        return new Animation.Sequence(new Animation.Action(sprite::startSpriteAnimation),
                new Animation.Action(sprite::stopSpriteAnimation));
    }
}
