/*
 * Marvel jackpot controller that keeps all of MarvelController's jackpot tracking and changes only
 * the loading sound and the scene pair shown when the bonus round starts.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.stage.Scene;

public class AgeOfGodsController extends MarvelController {

    public AgeOfGodsController(Scene<?> mainScene, IMarvelView view) {
        super(mainScene, view);
    }

    @Override
    protected void playLoadingSound() {
        // Stops every playing sound first, where the base version stops only its own loading
        // sound.
        Audio.stopAll();
        SoundSet.AoGLoadingScreen.play();
    }

    @Override
    protected void showJackpotScene() {
        ScenesHelper.showWithLoading(AgeOfGodsScene.class, AgeOfGodsLoadingScene.class);
    }

}
