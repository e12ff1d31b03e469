// Stand-in for the engine's event base class.
package com.bralevo.ngm.uicore.events;

public class Event {
}
