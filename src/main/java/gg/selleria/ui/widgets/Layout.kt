package gg.selleria.ui.widgets

import gg.selleria.ui.core.Component

/** Center [child] horizontally within a parent of the given [outerWidth]. */
fun center(child: Component, outerWidth: Float) {
    // E.g. outerWidth 200 and child width 50 gives x 75. A child wider than the parent gets a
    // negative x.
    child.x = (outerWidth - child.width) / 2
}
