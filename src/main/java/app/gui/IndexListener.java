/*
 * Declares a single callback, onIndexChanged, which implementers receive with one int argument.
 */
package app.gui;

public interface IndexListener
{
    void onIndexChanged(int max);
}
