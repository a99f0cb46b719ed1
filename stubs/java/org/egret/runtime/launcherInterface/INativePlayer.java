/*
 * Stand-in for the Egret Native runtime's INativePlayer (launcher interface): only the nested
 * callback type that the app registers for the game's script calls.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
