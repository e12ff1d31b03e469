// Stand-in for the engine's direction (left, right, up, down).
package com.bralevo.ngm.uicore.common;

public class Dir {

    private static final Dir LEFT = new Dir("left");
    private static final Dir RIGHT = new Dir("right");
    private static final Dir UP = new Dir("up");
    private static final Dir DOWN = new Dir("down");

    private final String name;

    private Dir(String name) {
        this.name = name;
    }

    public static Dir LEFT() {
        return LEFT;
    }

    public static Dir RIGHT() {
        return RIGHT;
    }

    public static Dir UP() {
        return UP;
    }

    public static Dir DOWN() {
        return DOWN;
    }

    public static Dir parse(String text, Dir defaultDir) {
        for (Dir dir : new Dir[] {LEFT, RIGHT, UP, DOWN}) {
            if (dir.name.equalsIgnoreCase(text)) {
                return dir;
            }
        }
        return defaultDir;
    }

    public boolean isLeft() {
        return this == LEFT;
    }

    public boolean isRight() {
        return this == RIGHT;
    }

    public boolean isUp() {
        return this == UP;
    }

    public boolean isDown() {
        return this == DOWN;
    }

    public boolean isHorizontal() {
        return isLeft() || isRight();
    }

    public boolean isVertical() {
        return isUp() || isDown();
    }
}
