/*
 * Callback for a FloatingArea being dragged; start, move and end each receive the area and x, y
 * coordinates.
 */
package epd.floating.listener;

import epd.floating.view.FloatingArea;

public interface ViewMoveListener {
    public void start(FloatingArea floatingArea, int x, int y);
    public void end(FloatingArea floatingArea, int x, int y);
    public void move(FloatingArea floatingArea, int x, int y);
}
