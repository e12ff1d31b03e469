package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class SpritesGroup extends StackPanel {

    /**
     * Reference to currently displaying sprite.
     * Allows stopping any animation mid-way if needed.
     */
    private Sprite currentSprite;

    /**
     * Stop currently displaying animation.
     * Hides active sprite widget as well
     * as resets and nullifies it.
     */
    public void stopCurrentAnimation() {
        // Hiding before stopping keeps the stopped sprite from showing a frame.
        if (currentSprite != null) {
            currentSprite.setVisible(false);
            currentSprite.stopSpriteAnimation();
            // allow GC-ing for completed sprite
            currentSprite = null;
        }
    }

    public SpritesGroup() {
        AnchorLayout.setAnchors(this, 0f);
    }

    protected Sprite getChildById(String id) {
        for (Widget child : children()) {
            if (child instanceof Sprite && id.equals(child.getId())) {
                return (Sprite) child;
            }
        }
        // Only Sprite children match; a missing id fails rather than returning null.
        throw new RuntimeException("[SpriteGroup] Can't find Sprite with id: " + id);
    }

    /**
     * @param spriteId sprite to switch to
     * @param duration delay before the sprite animation is stopped
     * @return animation
     */
    public Animation getSwitchAnimationAction(final String spriteId, final float duration) {
        final Sprite sprite = getChildById(spriteId);
        // InitAction runs first and hides whichever sprite was showing, so only one is visible at
        // a time.
        Animation.Sequence a = new Animation.Sequence(new InitAction(sprite));
        a.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.startSpriteAnimation();
            }
        });
        // After the delay the sprite is stopped but stays visible and current.
        a.addDelay(duration);
        a.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.stopSpriteAnimation();
            }
        });
        return a;
    }

    /**
     * @param spriteId sprite to switch to
     * @param repeats  number of repeats
     * @return animation
     */
    public Animation getSwitchAnimationAction(final String spriteId, final int repeats) {
        final Sprite sprite = getChildById(spriteId);
        Animation.Sequence a = new Animation.Sequence(new InitAction(sprite));
        // The sprite's own animation controls how long this takes, based on repeats.
        a.add(sprite.getSpriteAnimation().createAnimation(sprite, repeats));
        return a;
    }

    private class InitAction extends Animation.Action {

        private Sprite sprite;

        public InitAction(Sprite sprite) {
            this.sprite = sprite;
        }

        @Override
        public void run() {
            stopCurrentAnimation();
            sprite.setVisible(true);
            // Tracked so that the next switch or stopCurrentAnimation can hide it.
            currentSprite = sprite;
        }

    }

}
