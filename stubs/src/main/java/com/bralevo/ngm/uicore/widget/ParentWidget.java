// Stand-in for the engine's container widget: holds children and a layout, and looks widgets up by id or "@group".
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ParentWidget extends Widget {

    final List<Widget> children = new ArrayList<>();
    private Layout layout;

    // Besides the Widget keys: layout (a layout name) and children (an array of widget configs).
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("layout") && !cfg.isObject("layout")) {
            setLayout(Widgets.createLayout(cfg.getString("layout")));
        }
        if (cfg.contains("children")) {
            JMArray<JMNode> array = cfg.get("children");
            for (JMNode childCfg : array) {
                Widget child = Widgets.createAndSetupWidget((JMObject<?>) childCfg);
                addChildren(child);
            }
        }
    }

    public void addChildren(Widget... widgets) {
        for (Widget widget : widgets) {
            addChildren(children.size(), widget);
        }
    }

    public void addChildren(int index, Widget widget) {
        widget.removeFromParent();
        children.add(Math.min(index, children.size()), widget);
        widget.parent = this;
    }

    public void addChildren(Collection<? extends Widget> widgets) {
        addChildren(widgets.toArray(new Widget[0]));
    }

    public void removeChildren() {
        for (Widget child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public List<Widget> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    // Depth first over the subtree, this widget included.
    @SuppressWarnings("unchecked")
    public <T extends Widget> T lookup(String selector) {
        List<Widget> found = lookupAll(selector);
        return found.isEmpty() ? null : (T) found.get(0);
    }

    public List<Widget> lookupAll(String selector) {
        List<Widget> found = new ArrayList<>();
        collect(this, selector, found);
        return found;
    }

    private static void collect(Widget widget, String selector, List<Widget> found) {
        String key = selector.startsWith("@") ? widget.getGroup() : widget.getId();
        if (selector.substring(selector.startsWith("@") ? 1 : 0).equals(key)) {
            found.add(widget);
        }
        if (widget instanceof ParentWidget) {
            for (Widget child : ((ParentWidget) widget).children) {
                collect(child, selector, found);
            }
        }
    }
}
