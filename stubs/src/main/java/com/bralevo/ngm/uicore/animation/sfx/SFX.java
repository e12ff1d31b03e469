// Stand-in for the engine's widget effects: opacity, scale and translation tweens of one widget.
package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;

public class SFX {

    public static class Alpha extends Animation.One {

        public Alpha(Widget widget) {
            super(value -> widget.setOpacity(value));
        }

        public Alpha from(float from) {
            super.from(from);
            return this;
        }

        public Alpha to(float to) {
            super.to(to);
            return this;
        }

        public Alpha in(float duration) {
            super.in(duration);
            return this;
        }
    }

    public static class Scale extends Animation.Two {
        private final Widget widget;
        private Pos pos;

        public Scale(Widget widget) {
            this.widget = widget;
        }

        public Scale pos(Pos pos) {
            this.pos = pos;
            return this;
        }

        public Scale from(IPoint2D from) {
            super.from(from);
            return this;
        }

        public Scale to(IPoint2D to) {
            super.to(to);
            return this;
        }

        public Scale in(float duration) {
            super.in(duration);
            return this;
        }

        protected void set(float x, float y) {
            float px = pos == Pos.CENTER ? widget.width() / 2 : pos == Pos.CENTER_RIGHT ? widget.width() : 0;
            float py = pos == Pos.CENTER || pos == Pos.CENTER_LEFT || pos == Pos.CENTER_RIGHT ? widget.height() / 2 : 0;
            widget.transform().scaleTo(x, y, px, py);
        }
    }

    public static class Translate extends Animation.Two {
        private final Widget widget;

        public Translate(Widget widget) {
            this.widget = widget;
        }

        public Translate from(IPoint2D from) {
            super.from(from);
            return this;
        }

        public Translate to(IPoint2D to) {
            super.to(to);
            return this;
        }

        protected void set(float x, float y) {
            widget.transform().setTranslation(x, y);
        }
    }
}
