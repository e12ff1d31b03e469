// Stand-in for the engine's action event (a button was activated).
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;

public class ActionEvent extends Event {
}
