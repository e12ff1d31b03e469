// Stand-in for the engine's 2D point interface.
package com.bralevo.ngm.uicore.common;

public interface IPoint2D {

    float x();

    float y();

    IPoint2D add(float dx, float dy);

    IPoint2D setY(float y);
}
