// Stand-in for the engine's autotest request handler: answers one request object.
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public interface TestRequestHandler {

    JMObject<JMNode> handleRequest(JMObject<JMNode> request);
}
