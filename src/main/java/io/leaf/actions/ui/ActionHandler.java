package io.leaf.actions.ui;

/**
 * Handles the three buttons of a three-button sheet.
 */
public interface ActionHandler {
    void onFirstButtonClick();

    void onSecondButtonClick();

    void onThirdButtonClick();
}
