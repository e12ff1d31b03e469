/*
 * Answers an autotest request with a "result" text of "true" or "false" taken from the turbo
 * setting. The request contents are ignored, and GameContext settings must already be set.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetTurboState implements TestRequestHandler {

  @Override
  public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
      return new JMBasicObject("result", new JMText(String.valueOf(GameContext.settings().isTurbo())));
  }
}
