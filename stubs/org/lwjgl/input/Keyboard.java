// Stand-in for the host (LWJGL 2 input): the keyboard event queue, filled from the window's GLFW callbacks.
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Keyboard {
    public static final int KEY_NONE = 0;
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_RETURN = 28;
    public static final int KEY_LCONTROL = 29;
    public static final int KEY_A = 30;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_X = 45;
    public static final int KEY_C = 46;
    public static final int KEY_V = 47;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_F10 = 68;
    public static final int KEY_RCONTROL = 157;
    public static final int KEY_HOME = 199;
    public static final int KEY_UP = 200;
    public static final int KEY_LEFT = 203;
    public static final int KEY_RIGHT = 205;
    public static final int KEY_END = 207;
    public static final int KEY_DOWN = 208;
    public static final int KEY_DELETE = 211;

    private static final ArrayDeque<int[]> queue = new ArrayDeque<>();
    private static final boolean[] down = new boolean[256];
    private static int[] event = {0, 0, 0};
    private static boolean repeatEvents;

    /** Queues one event; a repeat is dropped unless repeat events are enabled. */
    public static void addEvent(int key, char character, boolean state, boolean repeat) {
        if (repeat && !repeatEvents) return;
        if (key > 0 && key < down.length) down[key] = state;
        queue.add(new int[] {key, character, state ? 1 : 0});
    }

    /**
     * No Keyboard.create() call is needed first, unlike LWJGL 2, whose next() throws
     * IllegalStateException until the keyboard is created.
     */
    public static boolean next() {
        int[] e = queue.poll();
        if (e == null) return false;
        event = e;
        return true;
    }

    public static int getEventKey() {
        return event[0];
    }

    public static char getEventCharacter() {
        return (char) event[1];
    }

    public static boolean getEventKeyState() {
        return event[2] != 0;
    }

    public static boolean isKeyDown(int key) {
        return key > 0 && key < down.length && down[key];
    }

    public static void enableRepeatEvents(boolean enable) {
        repeatEvents = enable;
    }
}
