/*
 * Drives loading of asset packs, either from disk or downloaded first, and the hand-off to the
 * next screen once loading is done. The static start methods build one screen per pack and chain
 * them: the loader pack, then each configured static pack in turn, then login; lobby and game
 * screens are started the same way. Each frame, update either polls a running download or advances
 * pack loading, and every finished pack's dependencies are queued and loaded one after another
 * into the root pack. Loaded packs and the game screen are kept in static fields, so later screens
 * share them.
 */
package app.screen;

import app.audio.AssetPack;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.game.wheel.Callback;
import app.game.wheel.KeyBindingScreen;
import app.game.wheel.WheelObserver;
import app.gui.Label;
import app.gui.Stage;
import app.lobby.LobbyManager;
import app.net.Response;
import app.ui.AnimWidget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class ScreenConstants extends GuiScreen
{
	public static String selfPackName;
	public static int topOffset;
	public static int bottomOffset;

	private static AssetPack selfPack;
	public static AssetPack loginPack;
	public static AssetPack lobbyPack;

	public static final Map<String, AssetPack> staticPacks = new HashMap<>();

	public static KeyBindingScreen gameScreen;

	public static Point defaultMode = Point.DEFAULT;

	private AssetPack currentPack, rootPack;
	private Queue<String> pendingPacks = new ArrayBlockingQueue<>(10);
	private Label loadingLabel, statusLabel;
	private AnimWidget loadingAnim;

	public static String percentLabelKey = "lbl_percent";
	public static String packNameLabelKey = "lbl_packname";

	/**
	 * Passed unchanged to the game component when a game screen is created.
	 */
	private final Response host;
	private final ScreenType screenType;
	private final String gameName;
	private final int gameId;
	private final boolean loaderMode;

	private Callback listener;

	private DownloadManager downloader;
	private DownloadTask downloadTask;

	private LoadPhase phase;

	/**
	 * Loader mode draws progress with the loader pack's own scene, and the constructor throws if
	 * that pack is not yet loaded; otherwise plain text labels are used. A game screen whose name
	 * has no game id also throws.
	 */
	public ScreenConstants(boolean loaderMode, String gameName, String packName, ScreenType type, Response host)
	{
		this.loaderMode = loaderMode;
		screenType = type;
		this.gameName = gameName;
		this.host = host;
		guiId = 0;

		setMode(defaultMode);

		if (loaderMode && !hasSelfPack())
			throw new RuntimeException("loader pack [" + selfPackName + "] not loaded!");

		gameId = GameRegistry.getGameId(gameName);
		if (gameId < 0 && type == ScreenType.GAME)
			throw new RuntimeException("game id [" + gameName + "] not found");

		if (loaderMode)
		{
			stage = selfPack;
			loadScene("MAIN", true);
			loadingAnim = getAnimWidget("loading_anim");
			if (loadingAnim != null)
				loadingAnim.stop();
		}
		else
		{
			Stage.setDefaultSize(Point.DEFAULT);

			loadingLabel = new Label(Stage.getModalLayer());
			loadingLabel.setPosition(10, 10);
			loadingLabel.text = "Loading...";

			statusLabel = new Label(Stage.getTopLayer());
			statusLabel.setPosition(10, 30);
		}

		currentPack = AssetPack.getPack(packName);
		rootPack = currentPack;
		setPackLabel(this.gameName);
		beginPackLoad();
		// Loading starts right away; update only polls the work started here.
		updateProgress();
	}

	/**
	 * Starts the boot chain: the loader pack, then the static packs, then the login.
	 */
	public static void init()
	{
		startSelf();
	}

	public void setListener(Callback cb)
	{
		listener = cb;
	}

	public static void startGame(String gameName, String packName, Response host, Callback cb)
	{
		if (!GameSettings.downloadEnabled && !AssetPack.exists(packName))
		{
			LoginManager.showError("no game pack [" + packName + "]");
			return;
		}

		MainGame.disposeScreen();
		ScreenConstants screen = new ScreenConstants(!SymbolIds.isEmpty(selfPackName), gameName, packName, ScreenType.GAME, host);
		screen.setListener(cb);
		MainGame.getInstance().setScreen(screen);
	}

	public static void startLobby()
	{
		if (!GameSettings.downloadEnabled && !AssetPack.exists(LobbyManager.pendingGame))
		{
			LoginManager.showError("no lobby pack [" + LobbyManager.pendingGame + "]");
			return;
		}

		MainGame.disposeScreen();
		MainGame.getInstance().setScreen(new ScreenConstants(!SymbolIds.isEmpty(selfPackName), LobbyManager.pendingGame, LobbyManager.pendingGame, ScreenType.LOBBY, null));
	}

	public static void startLogin()
	{
		if (!GameSettings.downloadEnabled && !AssetPack.exists(LoginManager.token))
		{
			MainGame.showErrorScreen("no login pack [" + LoginManager.token + "]");
			return;
		}

		MainGame.disposeScreen();
		MainGame.getInstance().setScreen(new ScreenConstants(false, LoginManager.token, LoginManager.token, ScreenType.LOGIN, null));
	}

	protected static void startStatic(String packName)
	{
		if (!GameSettings.downloadEnabled && !AssetPack.exists(packName))
		{
			MainGame.showErrorScreen("no static pack [" + packName + "]");
			return;
		}

		MainGame.disposeScreen();
		MainGame.getInstance().setScreen(new ScreenConstants(!SymbolIds.isEmpty(selfPackName), packName, packName, ScreenType.STATIC, null));
	}

	public static void startSelf()
	{
		// With no loader pack named, the chain goes straight to the static packs.
		if (!SymbolIds.isEmpty(selfPackName))
		{
			if (hasSelfPack())
				advanceStatic();
			else
			{
				MainGame.disposeScreen();
				MainGame.getInstance().setScreen(new ScreenConstants(false, selfPackName, selfPackName, ScreenType.SELF, null));
			}
		}
		else
			advanceStatic();
	}

	/**
	 * The steps are: nothing to do if already in memory, disk only when downloads are off, a
	 * disk-only load for a zero start time, then a checksum check against the start time that
	 * either loads the file or deletes it and downloads a fresh copy.
	 */
	private void beginPackLoad()
	{
		phase = LoadPhase.LOAD;
		downloadTask = null;

		// Already loaded in memory - nothing to do.
		if (currentPack.isReady())
			return;

		if (!GameSettings.downloadEnabled)
		{
			// Downloads disabled: load from the local pack file only.
			if (AssetPack.exists(currentPack.getName()))
			{
				currentPack.startLoading();
			}
			else
			{
				LoginManager.showError("no pack [" + currentPack.getName() + "]");
			}
			return;
		}

		GameDef gd = null;
		// The first definition whose pack name matches, ignoring case, is used; with none the
		// screen throws.
		for (GameDef g : GameRegistry.gamesByName.values())
		{
			if (g.packName.equalsIgnoreCase(currentPack.getName()))
			{
				gd = g;
				break;
			}
		}
		if (gd == null)
			throw new RuntimeException("def not found for pack: " + currentPack.getName());

		// A zero start time means the pack has to be on disk already.
		if (gd.startTime == 0)
		{
			if (!AssetPack.exists(currentPack.getName()))
				throw new RuntimeException("no pack file [" + currentPack.getName() + "]");
			currentPack.startLoading();
			return;
		}

		if (AssetPack.matchesChecksum(currentPack.getName(), gd.startTime))
		{
			currentPack.startLoading();
		}
		else
		{
			File f = AssetPack.packFile(currentPack.getName());
			if (f != null && f.exists())
			{
				if (!f.delete())
				{
				}
			}
			// One downloader with three threads is created on first need and reused for later
			// dependencies of this screen.
			if (downloader == null)
			{
				downloader = new DownloadManager(GameSettings.updateUrl + "games/", "./games/");
				downloader.setThreadCount(3);
			}
			String fileName = currentPack.getName() + ".jar";
			downloadTask = downloader.addTask(fileName, fileName);
			downloader.start();
			// Phase is set last, so any path that returns earlier stays in the LOAD phase.
			phase = LoadPhase.DOWNLOAD;
		}
	}

	@Override
	public void update()
	{
		switch (phase)
		{
		case DOWNLOAD:
			updateProgress();
			// The hook runs on every download frame as well as once more after completion.
			onDownloadDone();
			finishDownload();
			break;
		case LOAD:
			loadNextPack();
			break;
		default:
			break;
		}
	}

	protected void finishDownload()
	{
		// a segment or the download's start failed: the pack on disk is incomplete
		if (downloader.hasError())
		{
			downloader.stop();
			LoginManager.showError("download of [" + currentPack.getName() + "] failed: " + downloader.getError());
			return;
		}
		// a failing segment sets the error before it finishes: read again on the next update
		if (!downloader.isAllFinished() || downloader.hasError())
			return;

		downloader.stop();

		if (!AssetPack.exists(currentPack.getName()))
			throw new RuntimeException("pack " + currentPack.getName() + " file does not exist");

		// Phase switches to LOAD before the progress refresh so the percentage comes from the
		// pack, not the finished download.
		phase = LoadPhase.LOAD;
		updateProgress();
		onDownloadDone();
		currentPack.startLoading();
	}

	protected void loadNextPack()
	{
		// A true result marks this pack finished; its dependency names join the queue, which holds
		// at most 10 names, and addAll throws IllegalStateException past that limit.
		if (currentPack.update())
		{
			pendingPacks.addAll(currentPack.getManifest().dependencies);
			String next = pendingPacks.poll();
			if (!SymbolIds.isEmpty(next))
			{
				currentPack = AssetPack.getPack(next);
				setPackLabel(currentPack.getName());
				rootPack.addDependency(currentPack);
				// Each dependency becomes the current pack and is linked to the root pack; one
				// already in memory returns early from beginPackLoad and finishes on the next
				// update.
				beginPackLoad();
			}
			else
			{
				// With the queue empty, every loaded static pack is linked to the root pack before
				// the hand-off by screen type.
				for (AssetPack p : staticPacks.values())
					rootPack.addDependency(p);

				switch (screenType)
				{
				case GAME:
					startGameScreen();
					break;
				case LOBBY:
					lobbyPack = rootPack;
					LobbyManager.openLobby();
					break;
				case LOGIN:
					loginPack = rootPack;
					LoginManager.show();
					break;
				case SELF:
					selfPack = rootPack;
					advanceStatic();
					break;
				case STATIC:
					staticPacks.put(rootPack.getName(), rootPack);
					advanceStatic();
					break;
				default:
					break;
				}
			}
		}
		else if (currentPack.getProgress() < 0)
		{
			if (screenType == ScreenType.GAME)
			{
				currentPack.dispose();
				currentPack = null;
				LobbyManager.openLobby();
			}
			else
				System.exit(-1);
		}
		else
		{
			updateProgress();
		}
	}

	protected void startGameScreen()
	{
		try
		{
			GameDef def = GameRegistry.getGameByName(gameName);
			if (def != null)
			{
				WheelObserver obs = rootPack.createComponent(host, GameRegistry.classByGameId.get(gameId), gameId, defaultMode);
				if (obs != null && !(obs instanceof KeyBindingScreen))
				{
				}
				// A component that is not a KeyBindingScreen makes the cast throw, and the catch
				// below reports it as an error.
				gameScreen = (KeyBindingScreen) obs;
				if (listener != null)
					listener.run();
			}
			else
				LoginManager.showError("game def not found: " + gameName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LoginManager.showError(e.getClass().getSimpleName() + ": " + e.getMessage());
		}
	}

	private static boolean hasSelfPack()
	{
		return selfPack != null;
	}

	/**
	 * Starts the first configured static pack not yet loaded; each finished static screen calls
	 * back here. For config [a, b]: a loads, then b, and once two packs are stored the sizes match
	 * and login opens. Only counts are compared, not names.
	 */
	private static void advanceStatic()
	{
		if (MainGame.gamesConfig.staticPacks != null && MainGame.gamesConfig.staticPacks.length > 0
				&& staticPacks.size() != MainGame.gamesConfig.staticPacks.length)
		{
			for (String s : MainGame.gamesConfig.staticPacks)
			{
				if (!staticPacks.containsKey(s))
				{
					startStatic(s);
					break;
				}
			}
		}
		else
			LoginManager.show();
	}

	@Override
	protected boolean shouldDisposeStage()
	{
		// In loader mode the stage is the shared loader pack, which later loader screens reuse.
		return false;
	}

	protected void updateProgress()
	{
		if (!loaderMode)
		{
			loadingLabel.text = "Loading " + currentPack.getProgress() + "%";
		}
		else
		{
			int p = 0;
			switch (phase)
			{
			case DOWNLOAD:
				if (downloadTask.getTotalLength() <= 0)
					p = 0;
				else
				{
					double maxv = downloadTask.getTotalLength();
					// The downloaded share is capped at 100 and rounded, e.g. 300 of 1200 bytes
					// gives 25; an unknown total shows 0.
					p = (int) Math.round(Math.min(downloadTask.getDownloaded() / maxv * 100, 100));
				}
				break;
			case LOAD:
				p = currentPack.getProgress();
				break;
			default:
				break;
			}
			if (loadingAnim != null)
			{
				// Integer division maps the percentage to a frame: 25% of an 11-frame animation
				// gives 25 * 10 / 100 = 2.
				int end = p * (loadingAnim.getFrameCount() - 1) / 100;
				loadingAnim.setLastFrame(end);
			}
			setWidgetText(percentLabelKey, "" + p + "%");
		}
	}

	protected void onDownloadDone()
	{
	}

	protected void setPackLabel(String n)
	{
		// In loader mode the pack-name label is cleared whatever name is passed.
		if (loaderMode)
		{
			setPackNameLabel("");
		}
		else if (statusLabel != null)
			statusLabel.text = n;
	}

	private void setPackNameLabel(String n)
	{
		setWidgetText(packNameLabelKey, n);
	}

	@Override
	protected int getDefaultWidth()
	{
		// The base's default width and height are the static topOffset and bottomOffset values.
		return topOffset;
	}

	@Override
	protected int getDefaultHeight()
	{
		return bottomOffset;
	}

	@Override
	protected void onWidgetClick(String wid)
	{
	}

	private enum LoadPhase
	{
		LOAD,
		DOWNLOAD
	}

	public enum ScreenType
	{
		GAME, LOBBY, LOGIN, SELF, STATIC
	}
}
