// Stand-in for the maker's JSON node type; every node's toString() is its JSON text.
package com.bralevo.jmnode;

public interface JMNode {
}
