// Stand-in for the maker's JSON array node.
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.basic.JMText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class JMArray<N extends JMNode> implements JMNode, Iterable<N> {

    private final List<JMNode> items = new ArrayList<>();

    public void add(String value) {
        items.add(new JMText(value));
    }

    public void add(JMNode node) {
        items.add(node);
    }

    public int size() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public <T extends N> T get(int index) {
        return (T) items.get(index);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<N> iterator() {
        return (Iterator<N>) (Iterator<?>) items.iterator();
    }

    @Override
    public String toString() {
        return items.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
    }
}
