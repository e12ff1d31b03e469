/*
 * Declares validation for a JMObject config, but validate throws UnsupportedOperationException on
 * every call instead of returning a result.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class ConfigValidator {

    public boolean validate(JMObject<JMNode> config) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
