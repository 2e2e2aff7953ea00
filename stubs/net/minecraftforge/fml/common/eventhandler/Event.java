// Stand-in for the host (Forge 1.12.2): the base class of events posted on an event bus.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
