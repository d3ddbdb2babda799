/*
 * Starts the desktop client. It sets fixed GameSettings flags, parses command-line arguments,
 * loads login data and the game registry, and then overrides several settings. Finally it builds
 * the LWJGL window configuration and launches MainGame.
 */
package app.launch;

import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.LobbyManager;
import app.lobby.MenuScreen;

import com.badlogic.cgdx.Files;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Main launcher class.
 */
public class Launcher {

    public static void main(final String[] args) {
        // 允许设置受限的 HTTP 头信息
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");

        // Flags set here, before parseArgs and the loads below, can still be changed by arguments
        // or loaded settings.
        GameSettings.propertiesLoaded = true;

        // =========================================================================
        // 读取配置前的选项

        GameSettings.superomaticMode = true;

        GameSettings.useDesktopSize = false;

        // 禁止全屏模式
        GameSettings.fullscreenAllowed = false;

        // Assigned before GameRegistry.loadAll is called below.
        GameRegistry.overridesPath = "config/superomatic.json";

        // 替换大厅窗体
        LobbyManager.setLobbyClass(MenuScreen.class);

        // =========================================================================

        // 读取命令参数
        GameSettings.parseArgs(args);

        // 加载登录信息
        GameSettings.loadLogin();

        // 加载游戏设置
        GameRegistry.loadAll();

        // =========================================================================
        // 可以在这里覆盖一些设置

        // 1. 无视内存配置
        GameSettings.ramIgnore = true;
        // 1. 直接修改内存配置
        GameSettings.ramSize = 10001;

        // 2. 单人模式
        GameSettings.oneGameMode = true;

        // 3. 显示详细调试日志
        GameSettings.verbose = true;

        // 4. 禁止远程下载
        GameSettings.downloadEnabled = false;

        // =========================================================================

        GameSettings.fullscreenWidth = 800;
        // Both fullscreen dimensions are assigned after loading, so they replace any loaded value.
        GameSettings.fullscreenHeight = 600;

        // Static switch set before the application is created, using the sound flag as it stands
        // after arguments and loaded settings.
        LwjglApplicationConfiguration.disableAudio = !GameSettings.soundEnabled;

        final LwjglApplicationConfiguration configuration = new LwjglApplicationConfiguration();
        configuration.title = MainGame.getWindowTitle();
        configuration.useGL30 = false;
        // enable vsync, and set framerate unlimited
        configuration.vSyncEnabled = true;
        configuration.foregroundFPS = 0;
        // Caps the loop at 10 frames per second while the window is in the background.
        configuration.backgroundFPS = 10;
        // Window size is read from GameSettings after all the overrides above have been applied.
        configuration.width = GameSettings.getWidth();
        configuration.height = GameSettings.getHeight();
        configuration.fullscreen = GameSettings.fullscreen;
        configuration.resizable = GameSettings.resizable;
        configuration.addIcon("assets/su_16.png", Files.FileType.Internal);
        configuration.addIcon("assets/su_32.png", Files.FileType.Internal);
        configuration.addIcon("assets/su_128.png", Files.FileType.Internal);
        new LwjglApplication(new MainGame(), configuration);
    }
}
