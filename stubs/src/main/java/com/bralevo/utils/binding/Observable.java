// Stand-in for the maker's binding marker type of observable things.
package com.bralevo.utils.binding;

public interface Observable {
}
