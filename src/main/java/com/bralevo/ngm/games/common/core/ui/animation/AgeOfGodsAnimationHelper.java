/*
 * Builds and starts the Age of Gods jackpot animations on widgets supplied by an AgeOfGodsView.
 * Each public method composes Animation.Sequence steps, which run one after another, and
 * Animation.Group steps, which run together, then starts the result at once. Runnable actions
 * placed between steps toggle visibility, play sounds or run the caller's callback at fixed points
 * in the timeline. Tween and sprite definitions come either from the widgets themselves or from
 * Resources by key. The jackpotBarScale field carries the most recent bar animation from one coin
 * landing to the next so that it can be stopped.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportTranslate;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

/**
 * Helper class for the Age of Gods animations.
 *
 */
public class AgeOfGodsAnimationHelper {

    /**
     * Holds the bar animation built by the latest coinLandingAnim call; coinLandingAnim stops it
     * before replacing it.
     */
    protected Animation jackpotBarScale;
    protected AgeOfGodsView view;

    public AgeOfGodsAnimationHelper(AgeOfGodsView view) {
        this.view = view;
    }

    /**
     * Animates coin selection animation.<br>
     * 1. Shows fly coin animation<br>
     * 2. Lands coin onto corresponding point<br>
     * 3. If jackpot is won - shows corresponding animations<br>
     *
     * @param coin  fly coin
     * @param jpBar JP bar
     * @param jpBarPoint corresponding JP bar point
     * @param isWin true if jackpot is won
     * @param level corresponding jackpot level
     * @param callback
     */
    public void animateCoinSelection(final Sprite coin, final Pane jpBar, final Pane jpBarPoint,
                                     final boolean isWin, final int level, final Runnable callback) {
        Animation.Sequence coinAnim = new Animation.Sequence();

        // Starts the coin's sprite before the fixed delay below, so the sprite plays in place
        // before the coin moves.
        coinAnim.addAction(new Runnable() {
            @Override
            public void run() {
                coin.startSpriteAnimation();
            }
        });

        // Also used as the flight duration passed to coinTranslateAnimation, so the wait and the
        // flight both last 400 ms.
        final int coinAnimTime = 400;
        // wait for coin sprite animation
        // note: to avoid any complications  it is possible to find sprite animation length 
        // and plug duration value here.
        coinAnim.addDelay(400);

        // The target is the point's origin in scene coordinates, computed once while the sequence
        // is built, so later layout changes do not move it.
        coinAnim.add(coinTranslateAnimation(coin, jpBarPoint.localToScene(Point2D.ZERO), coinAnimTime));
        // Runs only after the flight group ends: the flying coin is swapped for the bar point, and
        // on a win the ambient loop is stopped before the bell plays.
        coinAnim.addAction(new Runnable() {
            @Override
            public void run() {
                coin.stopSpriteAnimation();
                coin.setVisible(false);
                jpBarPoint.setVisible(true);

                getPowerSound(level).play();
                if (isWin) {
                    SoundSet.AoGAmbient.stop();
                    SoundSet.AoGWinBell.play();
                }
            }
        });
        coinAnim.add(coinLandingAnim(jpBar, jpBarPoint, isWin));

        // On a loss the bar's transform is reset to identity after the landing animation, removing
        // whatever scale the bar tween left behind.
        if (!isWin) {
            coinAnim.addAction(new Runnable() {
                @Override
                public void run() {
                    jpBar.transform().setIdentity();
                }
            });
        }
        // The callback is appended last, so it fires only after the landing animation and any
        // transform reset have finished.
        if (callback != null) {
            coinAnim.addAction(callback);
        }
        coinAnim.start();
    }

    /**
     * Common animation on coin landing.<br>
     * For winning case just plays corresponding animation over standard animations.
     *
     * @param jpBar
     * @param jpPoint
     * @param isWin
     * @return
     */
    protected Animation coinLandingAnim(Pane jpBar, Pane jpPoint, boolean isWin) {
        // Stops the previous bar animation before the field is overwritten, so two landings close
        // together do not both drive the same bar transform.
        if (jackpotBarScale != null) {
            jackpotBarScale.stop();
        }

        if (!isWin) {
            // A loss replays the bar's own tween; a win uses the shared "aog.jp_bar_popup.win"
            // tween applied to the same bar.
            jackpotBarScale = jpBar.getTweenAnimation().createAnimation(jpBar);
        } else {
            jackpotBarScale = Resources.getAnimation("aog.jp_bar_popup.win")
                    .createAnimation(jpBar);
        }

        Widget highlighted = jpBar.lookup("highlighted");
        // The point splash, the highlight tween and the bar animation run in parallel; a win adds
        // a bar splash to the same group.
        Animation.Group group = new Animation.Group();
        group.add(showHideAnim(jpPoint.lookup("point_splash")));
        group.add(highlighted.getTweenAnimation().createAnimation(highlighted));
        group.add(jackpotBarScale);
        if (isWin) {
            group.add(showHideAnim(jpBar.lookup("bar_splash")));
        }

        return group;
    }

    /**
     * Runs the congratulations action, then pops up every icon together, then moves all of them
     * together toward the container centre, and finally runs endAction if one is given.
     */
    public void jackpotWinAnimation(List<Pane> powerIcons, Runnable endAction) {
        ViewPort animationContainer = view.powerAnimContainer();

        Animation.Sequence jackpotWinSequence = new Animation.Sequence();

        Animation.Group iconPopupAnim = new Animation.Group();
        Animation.Group iconClash = new Animation.Group();

        jackpotWinSequence.add(congratulationsAnim());

        for (Pane powerIcon : powerIcons) {
            // Each icon is placed in the viewport container before its animations are built, so
            // positions are taken in that container.
            animationContainer.addChildren(powerIcon);

            ImageRegion highlighted = powerIcon.lookup("highlighted");
            iconPopupAnim.add(highlighted.getTweenAnimation().createAnimation(highlighted));
            iconPopupAnim.add(powerIcon.getTweenAnimation().createAnimation(powerIcon));

            // Centres the icon inside the container's base size; for example, a base of 800x600
            // and an icon of 200x100 give a target of (300, 250).
            Point2D targetPos = new Point2D(
                    (animationContainer.getBase().x() - powerIcon.getPrefSize().x()) / 2,
                    (animationContainer.getBase().y() - powerIcon.getPrefSize().y()) / 2);

            // Every icon moves toward the same centre in 250 ms, and all of these moves sit in one
            // group.
            iconClash.add(translateVPortWidget(powerIcon, targetPos, 250));
        }

        jackpotWinSequence.add(iconPopupAnim);
        jackpotWinSequence.add(iconClash);
        if (endAction != null) {
            jackpotWinSequence.addAction(endAction);
        }

        jackpotWinSequence.start();
    }

    /**
     * Show congratulations text animation
     *
     * @return
     */
    protected Animation congratulationsAnim() {
        // Returns an instant action: it hides the info message and the time-left container, then
        // shows the congratulations label and starts its tween.
        final ImageRegion congratulations = view.congratulationsLabel();
        return new Animation.Action(new Runnable() {
            @Override
            public void run() {
                view.infoMsg().setVisible(false);
                view.timeLeftContainer().setVisible(false);
                congratulations.setVisible(true);
                congratulations.startTweenAnimation();

            }
        });
    }

    /**
     * The light_sweep sprite's animation is built with the given repeat count and started
     * immediately, with no callback.
     */
    public void sweepCoinContainer(final Pane toSweep, int times) {
        Sprite sweep = toSweep.lookup("light_sweep");
        sweep.getSpriteAnimation().createAnimation(sweep, times).start();
    }

    /**
     * The panel tween, the firework show-hide and the staggered text pop-ups all start together.
     */
    public void winPanelAppearAnim(final Widget winPanel) {
        Animation.Group group = new Animation.Group();
        group.add(winPanel.getTweenAnimation().createAnimation(winPanel));
        group.add(showHideAnim(view.winPanelFirework()));
        group.add(winTextAppearAnim());

        group.start();
    }

    /**
     * Each win element gets a 120 ms delay and then an action that starts its pop-up; the sequence
     * does not wait for the pop-up to end, so with three elements the pop-ups start at 120, 240
     * and 360 ms.
     */
    protected Animation winTextAppearAnim() {
        final Sprite frontWinShine = view.frontWinShine();
        TweenAnimation popupAnim = Resources.getAnimation("aog.win_panel_popup");
        Animation.Sequence sequence = new Animation.Sequence();
        for (final Widget element : view.winElements()) {
            sequence.addDelay(120);
            final Animation popup = popupAnim.createAnimation(element);
            // The id is checked for null first; only the message container also starts the front
            // shine sprite when its pop-up begins.
            if (element.getId() != null && element.getId().equals("aog_win_msg_container")) {
                sequence.addAction(new Runnable() {
                    @Override
                    public void run() {
                        frontWinShine.startSpriteAnimation();
                        popup.start();
                    }
                });
                // Skips the generic action below, so the message container's pop-up is started
                // only once.
                continue;
            }
            sequence.addAction(new Runnable() {
                @Override
                public void run() {
                    popup.start();
                }
            });
        }
        return sequence;
    }

    /**
     * Makes the sprite visible, plays its sprite animation once to the end, then hides it again.
     */
    protected Animation showHideAnim(final Sprite toAnim) {
        Animation.Sequence sequence = new Animation.Sequence();

        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(true);
            }
        });

        sequence.add(toAnim.getSpriteAnimation().createAnimation(toAnim));

        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(false);
            }
        });

        return sequence;
    }

    /**
     * The move, the shared "aog.coin_scale" tween and the fly sound all start together; the group
     * lasts as long as its longest member.
     */
    protected Animation coinTranslateAnimation(Widget coin, IPoint2D to, int duration) {
        TweenTranslate tweenTranslate = new TweenTranslate();
        tweenTranslate.setToX(new UnitValue(to.x(), Unit.PX));
        tweenTranslate.setToY(new UnitValue(to.y(), Unit.PX));
        tweenTranslate.setDuration(duration);

        Animation.Group coinTranslate = new Animation.Group();
        // add translation animation
        coinTranslate.add(tweenTranslate.createAnimation(coin));
        // add coin scaling animation
        coinTranslate.add(Resources.getAnimation("aog.coin_scale").createAnimation(coin));
        // add simple sound animation
        coinTranslate.add(new Animation.Action(new Runnable() {
            public void run() {
                SoundSet.AoGCoinFly.play();
            }
        }));

        return coinTranslate;
    }

    /**
     * Moves the widget to targetPos in pixels using the viewport-based translate tween.
     */
    protected Animation translateVPortWidget(Widget widget, IPoint2D targetPos, int duration) {
        VportTranslate vPortTranslate = new VportTranslate();
        vPortTranslate.setToX(new UnitValue(targetPos.x(), Unit.PX));
        vPortTranslate.setToY(new UnitValue(targetPos.y(), Unit.PX));
        vPortTranslate.setDuration(duration);

        return vPortTranslate.createAnimation(widget);
    }

    /**
     * The level is appended to the sound name; level 3, for example, gives "aog_power_3".
     */
    protected static Sound.Ref getPowerSound(int level) {
        return new Sound.Ref("aog_power_" + level);
    }
}
