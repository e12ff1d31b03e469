/*
 * Adds an end point to a sound frame, read from the config key "end" and falling back to the
 * frame's full duration when that key is absent.
 */
package com.bralevo.ngm.games.common.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;

public class Soundtrack extends Sound.Frame {

  protected int end;

  @Override
  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);
    this.end = cfg.getInt("end", getDuration());
  }

  public int getEndPoint() {
    return end;
  }
}
