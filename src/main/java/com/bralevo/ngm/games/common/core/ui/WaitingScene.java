/*
 * Shows a waiting screen with a 282x282 circle image that spins while the scene is shown. The
 * image comes from the "waiting_circle" slice or, when that is absent, from wait.png cut to that
 * size. onShow starts a repeating rotation on the animator of the scene's own tick handler and
 * registers that handler with the project. onHide stops the animation and removes the handler in a
 * later run.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.WaitScene;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class WaitingScene extends WaitScene {

    private static final String CIRCLE_SLICE = "waiting_circle";
    private static final String circlePath = "wait.png";

    private static final int circleWidth = 282;
    private static final int circleHeight = 282;

    private ImageRegion circleImage;
    private Animation rotationAnimation;

    /**
     * Its animator drives the rotation. It is added as a project tick handler in onShow and
     * removed after onHide.
     */
    private AnimatedTickHandler aliveTickHandler = new AnimatedTickHandler();

    @Override
    public void init() {
        super.init();

        StackPanel centerLayout = new StackPanel();
        centerLayout.setPropagative(false);
        // Anchors of 0 make the panel fill the root.
        AnchorLayout.setAnchors(centerLayout, 0f);

        Slice slice = Resources.slice(CIRCLE_SLICE);
        // Falls back to the raw image when no slice with that name is available.
        if (slice == null) {
            slice = new Slice(Resources.retrieveImage(circlePath), circleWidth, circleHeight);
        }
        circleImage = new ImageRegion(slice);

        // Equal min and max sizes keep the image at exactly 282x282 in any layout.
        circleImage.setMinSize(circleWidth, circleHeight);
        circleImage.setMaxSize(circleWidth, circleHeight);

        centerLayout.addChildren(circleImage);

        root().addChildren(centerLayout);
    }

    @Override
    public void onShow() {
        super.onShow();

        // one full turn (2 * PI) every 2000 ms
        rotationAnimation = new Animation.Repeat(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                // The pivot is at (141, 141), the image centre, so the circle spins in place.
                circleImage.transform().setRotation(value, circleWidth / 2f, circleHeight / 2f);
            }
        }).from(0).to(6.2831855f).in(2000));
        // A new animation is built on each show. onHide stops it and drops the reference.
        rotationAnimation.start(aliveTickHandler.getAnimator());

        Project.addTickHandler(aliveTickHandler);
    }

    @Override
    public void onHide() {
        super.onHide();

        if (rotationAnimation != null) {
            rotationAnimation.stop();
            rotationAnimation = null;
        }

        // The tick handler is not removed right away; its removal is queued with runLater.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Project.removeTickHandler(aliveTickHandler);
            }
        });
    }

}
