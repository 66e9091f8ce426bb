/*
 * Declares a single callback for a load dialog, driven by a boolean flag.
 */
package ru.lannovio.catland.intf;

public interface IBanerActivityRequestHandler {
    public void showLoadDialog(boolean value);
}
