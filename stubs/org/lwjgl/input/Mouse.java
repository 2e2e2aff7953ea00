// Stand-in for the host (LWJGL 2 input): the mouse event queue, filled from the window's GLFW callbacks.
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Mouse {
    private static final ArrayDeque<int[]> queue = new ArrayDeque<>();
    private static int[] event = {-1, 0, 0, 0, 0};
    private static int x, y;

    /** Queues one event (real pixels, y from the bottom); its position becomes the cursor's. */
    public static void addEvent(int button, boolean state, int x, int y, int dWheel) {
        queue.add(new int[] {button, state ? 1 : 0, x, y, dWheel});
        Mouse.x = x;
        Mouse.y = y;
    }

    public static boolean next() {
        int[] e = queue.poll();
        if (e == null) return false;
        event = e;
        return true;
    }

    public static int getEventButton() {
        return event[0];
    }

    public static boolean getEventButtonState() {
        return event[1] != 0;
    }

    public static int getEventX() {
        return event[2];
    }

    public static int getEventY() {
        return event[3];
    }

    public static int getEventDWheel() {
        return event[4];
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }
}
