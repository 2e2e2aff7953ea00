// Stand-in for the host (Forge 1.12.2): input events; KeyInputEvent follows each key event while no screen is open.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }
}
