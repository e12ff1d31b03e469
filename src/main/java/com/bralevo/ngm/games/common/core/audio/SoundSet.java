/*
 * Registers each named game sound as a Sound.Ref, keyed by its id in one static map, so the whole
 * set can be looked up by id or reset together. The static fields call register in declaration
 * order during class initialization. That is why the map must be declared and created above them.
 */
package com.bralevo.ngm.games.common.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundSet {

  /**
   * Shared by register, getRegistered and reset. getRegistered hands out this same map, so entries
   * changed through it are what reset later walks.
   */
  private static Map<String, Sound> registered = new HashMap<>();

  public static final Sound SlideIn = register("slide_in");
  public static final Sound SlideOut = register("slide_out");

  public static final Sound MarvelButton1 = register("marvel_button_1");
  public static final Sound MarvelButton2 = register("marvel_button_2");
  public static final Sound MarvelButton3 = register("marvel_button_3");
  public static final Sound MarvelLoadingScreen = register("marvel_loading_screen");
  public static final Sound MarvelOutro = register("marvel_outro");
  public static final Sound MarvelTimer = register("marvel_timer");
  public static final Sound MarvelIntro = register("marvel_intro");

  public static final Sound AoGLoadingScreen = register("aog_loading_screen");
  public static final Sound AoGAmbient = register("aog_ambient");
  public static final Sound AoGCoinSelect = register("aog_coin_select");
  public static final Sound AoGCoinFly = register("aog_coin_fly");
  public static final Sound AoGPower1 = register("aog_power_1");
  public static final Sound AoGPower2 = register("aog_power_2");
  public static final Sound AoGPower3 = register("aog_power_3");
  public static final Sound AoGTimer = register("aog_timer");
  public static final Sound AoGWinBell = register("aog_win_bell");
  public static final Sound AoGWinSound = register("aog_win_sound");

  /**
   * A second call with an id already in the map replaces that entry, so the earlier Ref stays in
   * its field but is no longer reached by reset.
   */
  protected static Sound.Ref register(String soundId) {
    Sound.Ref sound = new Sound.Ref(soundId);
    registered.put(soundId, sound);
    return sound;
  }

  public static Map<String, Sound> getRegistered() {
    return registered;
  }

  /**
   * Only entries that are Sound.Ref instances are reset; other Sound values put into the map
   * through getRegistered are skipped.
   */
  public static void reset() {
    for (Sound ref : registered.values()) {
      if (ref instanceof Sound.Ref) {
        ((Sound.Ref) ref).reset();
      }
    }
  }
}
