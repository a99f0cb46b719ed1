/*
 * Stand-in for the Egret Native Android engine. No rendering: it keeps its config and the external
 * interfaces that the app registers, calls them when the game's script does (callFromScript), and
 * prints and keeps each call the app makes to the script (callExternalInterface), and keeps whether the
 * app has paused it (pause, resume). Its root view is a plain FrameLayout.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {

    public static class Config {
        public String cachePath;
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    private static EgretNativeAndroid last;

    public final Config config = new Config();
    /** Each call to the script as "NAME: VALUE", oldest first. */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    /** True between the app's pause and its resume. */
    public volatile boolean paused;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout root;

    public EgretNativeAndroid(Context context) {
        root = new FrameLayout(context);
        last = this;
    }

    /** The engine the app made last. */
    public static EgretNativeAndroid last() {
        return last;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        System.out.println("engine loads " + url);
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String value) {
        System.out.println("engine <- " + name + ": " + value);
        sent.add(name + ": " + value);
    }

    /** Plays a call of the game's script to the interface the app registered under that name. */
    public void callFromScript(String name, String arg) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            throw new IllegalArgumentException("no external interface " + name);
        }
        callback.callback(arg);
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void pause() {
        System.out.println("engine pauses");
        paused = true;
    }

    public void resume() {
        System.out.println("engine resumes");
        paused = false;
    }

    public void exitGame() {
    }
}
