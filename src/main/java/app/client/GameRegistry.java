/*
 * Builds the static game catalogue the client works from. A static block fixes which class serves
 * each numeric game ID. loadAll then fills gamesByName in three ordered passes: the base JSON
 * resource; an overrides JSON resource that also fills sectionGames and pushes login, lobby and
 * loader settings into other classes; and a plain-text file of pack states read from disk. The
 * lookup methods read gamesByName, so before loadAll they return only -1 or null. The registry's
 * data lives in static fields shared by the whole process.
 */
package app.client;

import app.core.util.IniConfig;
import app.core.util.SymbolIds;
import app.lobby.LobbyManager;
import app.screen.LoginManager;
import app.screen.ScreenConstants;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Реестр игр.
 * <p>
 * чтение конфига игры и классов соответствующих игр
 */
public class GameRegistry {

    /** Путь к основному файлу конфигурации игр. */
    public static String configPath = "config/games.json";

    /** Путь к файлу переопределений конкретных игр. */
    public static String overridesPath;

    /** Классы игр по ID игры. */
    public static final Map<Integer, Class<?>> classByGameId = new HashMap<Integer, Class<?>>();

    /** Игры, сгруппированные по имени. */
    public static final Map<String, GameDef> gamesByName = new HashMap<String, GameDef>();

    /** Разделы и соответствующие им ID игр. */
    public static final Map<String, int[]> sectionGames = new HashMap<String, int[]>();

    /** Текущая платформа. */
    public static final Platform platform = Platform.Desktop;

    /**
     * The platform field above is fixed to Desktop, and nothing in this file branches on it.
     */
    public enum Platform {
        Desktop, Android, IOS
    }

    /** Статический блок инициализации. */
    static {

        // Each put binds a game ID to the class for that game, and a later put with an ID already
        // present would replace the earlier class. One class may serve several IDs, as
        // FishingBonusConfig does under 270 and 4004 and game.slot.bonus.ZenviTraConfig under 81
        // and 89. Evaluating each class literal loads that class, so a class that cannot be found
        // makes GameRegistry's initialization fail.
        classByGameId.put(24, app.slots.bonus2.ZenviTra.class);
        classByGameId.put(34, app.slots.bonus3.ZenviTraScreen.class);
        classByGameId.put(23, game.scene.freespin.FreeSpinScene.class);
        classByGameId.put(33, app.bonus.prize.PrizeSlotGame.class);
        classByGameId.put(28, app.bonus.mushroom.MushroomBonusScreen.class);
        classByGameId.put(4005, game.scene.main.ClassicSlotScene.class);
        classByGameId.put(1, valmetec.ValmeTecSlot.class);
        classByGameId.put(2, app.slot.variantma.VariantMaGame.class);
        classByGameId.put(3, app.slot.ruless.RulesVariantS.class);
        classByGameId.put(4, app.game.leaderboard.LeaderboardGame.class);
        classByGameId.put(5, sea.boats.SeaLevel.class);
        classByGameId.put(12, app.slot.respin.RespinLogic.class);
        classByGameId.put(21, app.game.basic.BasicGame.class);
        classByGameId.put(16, game.slots.variant2.Variant2Game.class);
        classByGameId.put(22, lanmeno.LanmeNoConfig.class);
        classByGameId.put(20, app.alvovik.BookSlot.class);
        classByGameId.put(51, RalneTra.RalneTraGame.class);
        classByGameId.put(52, app.slot.variantla.VariantLaGame.class);
        classByGameId.put(53, zendarel.ZendaRel.class);
        classByGameId.put(54, app.game.variant.playcount.PlayCounterValviRia.class);
        classByGameId.put(55, dalsavel.DalsaVel.class);
        classByGameId.put(66, A.A.G.D.R.RulesValvoNix.class);
        classByGameId.put(67, valviria.base.BaseValviRia.class);
        classByGameId.put(71, app.slot.variant.d.DSlotVariant.class);
        classByGameId.put(72, app.slot.variantl.VariantLConfig.class);
        classByGameId.put(62, A.A.G.D.lines.SymbolSetConfigA.class);
        classByGameId.put(70, app.slot.variant.ca.CaSlotVariant.class);
        classByGameId.put(101, welberio.WelbeRio.class);
        classByGameId.put(102, slot.lanmeno.LanmeNoSlot.class);
        classByGameId.put(103, A.A.G.D.symbols.SymbolSetConfigB.class);
        classByGameId.put(104, app.slots.games.slot.totalplayed.TotalPlayedScreen.class);
        classByGameId.put(117, app.slot.morefree.MoreFreeGameLogic.class);
        classByGameId.put(17, app.slot.variant.c.CSlotVariant.class);
        classByGameId.put(105, app.game.reels.layoutE.EmptyReels.class);
        classByGameId.put(116, dorverel.DorveRelSlot.class);
        classByGameId.put(122, app.slot.variantka.VariantKaConfig.class);
        classByGameId.put(112, torviza.TorviZaVariant.class);
        classByGameId.put(120, belverix.BelveRixSlot.class);
        classByGameId.put(208, A.A.G.D.randomwin.RandomWinValviRia.class);
        classByGameId.put(210, ElleBex.ElleBexGame.class);
        classByGameId.put(213, meltevik.MelteVik.class);
        classByGameId.put(219, brimera.BrimeRa.class);
        classByGameId.put(220, app.slot.rulesra.RulesVariantRA.class);
        classByGameId.put(217, app.game.reels.layoutG.ReelsVariantSeven.class);
        classByGameId.put(218, app.slots.freegames.FreeGamesScreen.class);
        classByGameId.put(224, app.slot.bonusmode.BonusSlotLogic.class);
        classByGameId.put(214, basevariant.BaseVariantSlot.class);
        classByGameId.put(221, bonus.screen.ZenviTraConfig.class);
        classByGameId.put(222, game.slots.lanmeno.LanmeNoGame.class);
        classByGameId.put(225, game.leaderboard.LeaderboardGame.class);
        classByGameId.put(226, app.game.lanmeno.LanmeNoGame.class);
        classByGameId.put(227, app.slots.games.slot.credits.CreditsScreen.class);
        classByGameId.put(216, game.slots.variant1.Variant1Game.class);
        classByGameId.put(212, app.slot.rulest.RulesVariantT.class);
        classByGameId.put(228, eltario.EltaRioSlot.class);
        classByGameId.put(230, app.slot.pick.PickSlot.class);
        classByGameId.put(231, app.game.reels.layoutD.ReelsVariantFour.class);
        classByGameId.put(211, app.game.reels.layoutC.BrimeRaThree.class);
        classByGameId.put(223, bonus.BonusSlotGame.class);
        classByGameId.put(232, DalraTro.DalraTroGame.class);
        classByGameId.put(233, lanrilin.LanriLinVariant.class);
        classByGameId.put(234, app.slot.variant.ea.EaSlotVariant.class);
        classByGameId.put(235, app.game.reels.layoutB.ReelsVariantTwo.class);
        classByGameId.put(283, app.slot.variantn.VariantNGame.class);
        classByGameId.put(284, game.bonus.BonusConfig.class);
        classByGameId.put(288, app.slot.bonusgames.ZenviTraLogic.class);
        classByGameId.put(286, app.slots.games.slot.bonusgames.BonusGamesScreen.class);
        classByGameId.put(294, caltatec.ZenviTraVariant.class);
        classByGameId.put(293, game.slots.zenvitra.ZenviTraSlot.class);
        classByGameId.put(295, game.pickbonus.PickBonusConfig.class);
        classByGameId.put(298, app.game.bonusgames.BonusGamesGame.class);
        classByGameId.put(290, app.slot.rulesta.RulesVariantTA.class);
        classByGameId.put(296, bonus.rallanor.BonusRallaNor.class);
        classByGameId.put(61, app.zenvitra.BonusSlot.class);
        classByGameId.put(289, slot.bonus.BonusSlot.class);
        classByGameId.put(285, app.slot.spin.SpinSlot.class);
        classByGameId.put(299, app.game.variant.bonus.AlternateNordaLio.class);
        classByGameId.put(236, app.game.rollbonus.RollGame.class);
        classByGameId.put(237, app.slot.variant.da.DaSlotVariant.class);
        classByGameId.put(238, app.slot.variant.ba.BaSlotVariant.class);
        classByGameId.put(240, slot.freespinsalt.LanmeNoAltSlot.class);
        classByGameId.put(241, app.game.variant.alt.AltSymbolLayoutConfig.class);
        classByGameId.put(242, app.game.reels.layoutF.ReelsVariantSix.class);
        classByGameId.put(246, game.features.SymbolLayoutConfig.class);
        classByGameId.put(277, app.slot.variantm.VariantMGame.class);
        classByGameId.put(239, ZaldaLor.ZaldaLorGame.class);
        classByGameId.put(245, app.slot.variant.e.ESlotVariant.class);
        classByGameId.put(243, nordalio.NordaLio.class);
        classByGameId.put(244, app.game.reels.layoutA.WinLabelReels.class);
        classByGameId.put(247, EvteRia.EvteRiaGame.class);
        classByGameId.put(280, A.A.G.D.roll.BonusWinGame.class);
        classByGameId.put(281, app.game.paytable.PayTableTier.class);
        classByGameId.put(249, VariantS.VariantSGame.class);
        classByGameId.put(278, rallanor.secondary.SecondaryRallaNor.class);
        classByGameId.put(279, app.slot.wheel.WheelSlot.class);
        classByGameId.put(248, rallanor.primary.PrimaryRallaNor.class);
        classByGameId.put(276, app.slots.games.slot.wintier.WinTierMapper.class);
        classByGameId.put(282, app.slot.rulessa.RulesVariantSA.class);
        classByGameId.put(152, ValvoNix.ValvoNixGame.class);
        classByGameId.put(166, app.slot.row.RowSlot.class);
        classByGameId.put(170, app.slot.basic.PrimaryFeature.class);
        classByGameId.put(410, app.game.variantd.QuaternaryVariantGame.class);
        classByGameId.put(402, app.slots.reel.ReelGameBase.class);
        classByGameId.put(400, app.slots.linesbonus.LinesZenviTra.class);
        classByGameId.put(403, lorlelia.LorleLiaScreen.class);
        classByGameId.put(401, game.changer.ChangeMachine.class);
        classByGameId.put(701, app.game.convert.ConvertVariantGame.class);
        classByGameId.put(704, app.slots.intl.pay.PayFactory.class);
        classByGameId.put(703, app.slots.intl.convert.ConvertFactory.class);
        classByGameId.put(702, app.convert.ConvertScreenFactory.class);
        classByGameId.put(705, slot.convert.ConvertConfig.class);
        classByGameId.put(411, app.game.variantb.SecondaryVariantGame.class);
        classByGameId.put(412, app.slots.freegames2.FreeGamesGame.class);
        classByGameId.put(408, app.slots.bonus5.ZenviTraBase.class);
        classByGameId.put(405, app.game.variantc.TertiaryVariantGame.class);
        classByGameId.put(404, app.slots.reelwin.ReelWinGame.class);
        classByGameId.put(409, standard.StandardScreen.class);
        classByGameId.put(406, app.slot.base.SlotGameBase.class);
        classByGameId.put(407, app.game.ui.dialog.WheelDialog.class);
        classByGameId.put(25, game.seif.SeifMachine.class);
        classByGameId.put(35, slot.base.BaseGameScreen.class);
        classByGameId.put(36, app.slots.bonusgames.ZenviTra.class);
        classByGameId.put(38, app.slot.main.EyeMachine.class);
        classByGameId.put(48, app.game.bonus.ValmeTecGame.class);
        classByGameId.put(39, app.games.slot.bonus.ZenviTra.class);
        classByGameId.put(37, app.slot.bonus4.BonusScreen.class);
        classByGameId.put(42, app.slots.freespin.TelteDexBase.class);
        classByGameId.put(182, app.bonus.ZenviTra.class);
        classByGameId.put(44, app.slot.bonus3.ChestZenviTra.class);
        classByGameId.put(45, dalravel.DalraVel.class);
        classByGameId.put(47, app.slots.shark.SharkGame.class);
        classByGameId.put(49, app.bramevik.BrameVikGame.class);
        classByGameId.put(43, bramevik.BrameVikGame.class);
        classByGameId.put(86, slot.bonus2.GameConfig.class);
        classByGameId.put(40, elbero.BonusScreen.class);
        classByGameId.put(41, app.slot.game.ReelSlotGame.class);
        classByGameId.put(46, app.slots.intl.bonus.IntlConfig.class);
        classByGameId.put(93, app.slots.intl.freegame.FreeGameConfig.class);
        classByGameId.put(77, app.slot.bonus2.SlotBonusBoard.class);
        classByGameId.put(76, slots.bonus.feature.SlotGame.class);
        classByGameId.put(98, app.slots.game.bonus.BonusSlotMachine.class);
        classByGameId.put(79, app.slot.bonus.BonusSlot.class);
        classByGameId.put(73, app.slot.feature.LineSlotGame.class);
        classByGameId.put(206, app.slot.features.LanmeNoGame.class);
        classByGameId.put(263, game.lanmeno.LanmeNoSlotConfig.class);
        classByGameId.put(271, app.slots.powerstar.PowerStarModel.class);
        classByGameId.put(198, app.slot.machine.MachineGunBrimeRa.class);
        classByGameId.put(83, app.theme.sea.SeaMachine.class);
        classByGameId.put(88, app.slot.variants.StandardVariant.class);
        classByGameId.put(126, themed.ThemedSlotConfig.class);
        classByGameId.put(146, slot.game.theme.ThemeGameVariant.class);
        classByGameId.put(142, app.slots.feature.bonus.BaseSlotGame.class);
        classByGameId.put(270, game.fishing.FishingBonusConfig.class);
        classByGameId.put(130, app.slot.fruit.FruitSlotGame.class);
        classByGameId.put(131, game.bonus.gamble.GambleGameConfig.class);
        classByGameId.put(141, arrows.ArrowsSlotConfig.class);
        classByGameId.put(144, game.bonus.base.ZenviTraConfig.class);
        classByGameId.put(147, game.classic.ClassicGameFactory.class);
        classByGameId.put(127, app.slot.pirate.PirateSlotGame.class);
        classByGameId.put(84, slots.ninja.NinjaGame.class);
        classByGameId.put(199, game.basegame.BaseGame.class);
        classByGameId.put(196, selrodor.SelroDorConfig.class);
        classByGameId.put(128, app.slot.dolphin.DolphinSlotGame.class);
        classByGameId.put(197, app.slot.elektra.ElektraBrimeRa.class);
        classByGameId.put(140, app.hulk.game.HulkSlotMachine.class);
        classByGameId.put(193, teltedex.FreeSpinSlot.class);
        classByGameId.put(260, app.slots.feature.themed.ThemedSlotGame.class);
        classByGameId.put(261, app.lorravio.ZenviTra.class);
        classByGameId.put(125, app.slot.bonusprize.GambleGameController.class);
        classByGameId.put(149, game.base.BaseSlotConfig.class);
        classByGameId.put(139, app.slots.santa.variant.SantaGameVariant.class);
        classByGameId.put(137, app.slot.stub.StubBaseGame.class);
        classByGameId.put(183, app.slot.freegame.BarBrimeRa.class);
        classByGameId.put(150, game.gamble.GambleSlotConfig.class);
        classByGameId.put(184, game.variant.VariantSlotConfig.class);
        classByGameId.put(82, app.slot.bonusintro.MainGameController.class);
        classByGameId.put(124, zenvitra.BonusSlot.class);
        classByGameId.put(138, app.slot.extra.ExtraVariant.class);
        classByGameId.put(145, app.theme.bogatyr.BogatyrMachine.class);
        classByGameId.put(129, app.theme.sports.SportsMachine.class);
        classByGameId.put(81, game.slot.bonus.ZenviTraConfig.class);
        classByGameId.put(195, app.slots.russian.RussianGameConfig.class);
        classByGameId.put(132, slot.game.feature.GambleSlotGame.class);
        classByGameId.put(148, game.slot.bonus2.RabbitsGame.class);
        classByGameId.put(133, app.slot.intro.BonusIntroScreen.class);
        classByGameId.put(259, game.slot.bonus3.SlotMachine.class);
        classByGameId.put(262, app.slots.bonus.ZenviTraConfig.class);
        classByGameId.put(274, app.slots.feature.FreeSpinSlot.class);
        classByGameId.put(4006, app.slots.santa.SantaGame.class);
        classByGameId.put(10001, app.board.layout.EuroRouletteWheel.class);
        classByGameId.put(2000, app.slots.bonus4.PaylineSlotGame.class);
        classByGameId.put(2001, app.slots.varianttwo.GameVariantTwo.class);
        classByGameId.put(2002, app.slots.variantthree.GameVariantThree.class);
        classByGameId.put(2003, app.slot.screen.gamble.PayTableSlotScreen.class);
        classByGameId.put(2004, app.slots.variantone.GameVariantOne.class);
        classByGameId.put(4000, app.gamble.cardgame.slots.WinEvaluator.class);
        classByGameId.put(4001, game.geisha.GeishaConfig.class);
        classByGameId.put(4003, scatters.ScatterRingSlot.class);
        classByGameId.put(4002, rallarel.RallaRelSlot.class);
        classByGameId.put(4004, game.fishing.FishingBonusConfig.class);
        classByGameId.put(89, game.slot.bonus.ZenviTraConfig.class);
        classByGameId.put(9888, app.game.slot.WinSlotGame.class);
        classByGameId.put(9999, app.game.screen.MainScreen.class);
    }

    /**
     * Загружает все конфигурации игр.
     */
    public static void loadAll() {
        // Order matters: the overrides pass only patches games that loadGameDefs has already put
        // into gamesByName, and loadGameStates matches pack files against the packName values that
        // the first two passes fill in.
        loadGameDefs();
        // overridesPath has no default, so it must name a resource before loadAll runs;
        // loadGameOverrides throws when that resource cannot be found.
        loadGameOverrides();
        // Runs last, so the keepPackFile value read from disk replaces whatever the JSON passes
        // set.
        loadGameStates();
    }

    /**
     * Получает ID игры по имени.
     *
     * @param gameName имя игры
     * @return ID игры или -1 если не найдено
     */
    public static int getGameId(String gameName) {
        // Names are matched exactly, because the map is keyed by GameDef.name; an unknown name
        // gives -1.
        GameDef def = gamesByName.get(gameName);
        return def != null ? def.gameId : -1;
    }

    /**
     * Получает имя игры по ID.
     *
     * @param gameId ID игры
     * @return имя игры или null если не найдено
     */
    public static String getGameName(int gameId) {
        // Scans every game in turn; if several share an ID, which one is returned depends on
        // HashMap iteration order and is not fixed.
        for (GameDef def : gamesByName.values()) {
            if (def.gameId == gameId) {
                return def.name;
            }
        }
        return null;
    }

    /**
     * получает игру по имени
     *
     * @param gameName имя игры
     * @return GameDef
     */
    public static GameDef getGameByName(String gameName) {
        return gamesByName.get(gameName);
    }

    /**
     * получает игру по id
     *
     * @param gameId id игры
     * @return GameDef
     */
    public static GameDef getGameById(int gameId) {
        // Uses the same scan as getGameName but returns the whole definition; classByGameId is not
        // consulted, so an ID known only there yields null.
        for (GameDef def : gamesByName.values()) {
            if (def.gameId == gameId) {
                return def;
            }
        }
        return null;
    }

    /**
     * получает игру по значению button
     *
     * @param loginPack значение button игры
     * @return GameDef или null если не найдено
     */
    public static GameDef getGameByLoginPack(String loginPack) {
        // button defaults to the game's name in loadGameDefs and may be replaced by an override,
        // so a game without an explicit button is found by its name, while entries created by
        // loadGameStates keep a null button and are never matched.
        for (GameDef def : gamesByName.values()) {
            if (def.button != null && def.button.equals(loginPack)) {
                return def;
            }
        }
        return null;
    }

    /**
     * парсит файл с дефинициями игр.
     *
     * читается ресурс configPath
     */
    private static void loadGameDefs() {

        // configPath is opened as a classpath resource through the context class loader, not from
        // the file system, and a missing resource is fatal.
        InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(configPath);
        if (is != null) {
            try {
                String json = SymbolIds.readStream(is, 0);

                // An empty resource leaves gamesByName untouched and raises no error.
                if (!SymbolIds.isEmpty(json)) {
                    GamesConfig cfg = new Gson().fromJson(json, GamesConfig.class);

                    // A config without a games array makes this loop fail, and the catch below
                    // rethrows the failure as a RuntimeException.
                    for (GameDef def : cfg.games) {
                        // Defaults taken from name let later lookups by login pack or pack file
                        // match: a def with name X and no other fields gets button X and packName
                        // X.
                        if (def.button == null) {
                            def.button = def.name;
                        }
                        if (def.packName == null) {
                            def.packName = def.name;
                        }
                        // Keyed by name, so a second def with the same name replaces the first.
                        gamesByName.put(def.name, def);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("failed load games def from json: " + e.getMessage());
            }
        } else {
            throw new RuntimeException(configPath + " not found");
        }
    }

    /**
     * Merges a second JSON resource into the games already loaded and reads client-wide settings
     * from it, throwing if overridesPath cannot be found or parsed, then applies the ini enabled
     * flags.
     */
    private static void loadGameOverrides() {
        // Накладываем переопределения на уже загруженные игры

        InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(overridesPath);
        if (is != null) {
            try {
                String json = SymbolIds.readStream(is, 0);
                if (!SymbolIds.isEmpty(json)) {
                    GamesConfig cfg = new Gson().fromJson(json, GamesConfig.class);
                    // The whole override config is kept on MainGame, so its other fields, such as
                    // locale and staticPacks, stay reachable after this method returns.
                    MainGame.gamesConfig = cfg;

                    for (GameDef def : cfg.games) {

                        // Overrides for names absent from the base config are skipped; this pass
                        // never adds games.
                        GameDef mainDef = gamesByName.get(def.name);                        
                        if (mainDef != null) {
                            // Boolean flags are ORed, so an override can switch a flag on but
                            // never off: base disabled false with override true gives true, while
                            // base true with override false stays true.
                            mainDef.disabled = def.disabled || mainDef.disabled;
                            mainDef.dev = def.dev || mainDef.dev;
                            mainDef.lobbyUnload = def.lobbyUnload || mainDef.lobbyUnload;
                            mainDef.keepPackFile = def.keepPackFile || mainDef.keepPackFile;
                            // Text and size fields replace the base value only when the override
                            // supplies one.
                            if (def.button != null) {
                                mainDef.button = def.button;
                            }
                            if (def.packName != null) {
                                mainDef.packName = def.packName;
                            }
                            if (def.ramSizeMb != null) {
                                mainDef.ramSizeMb = def.ramSizeMb;
                            }
                        }
                    }

                    if (cfg.sections != null) {
                        for (Section section : cfg.sections) {
                            // Sections come only from the overrides resource, and a repeated
                            // section name keeps the last array.
                            sectionGames.put(section.name, section.games);
                        }
                    }

                    // These copies run even when the keys are absent: a missing login_pack sets
                    // the token to null, and a missing loader_width or loader_height sets the
                    // offset to 0, since Gson leaves unset int fields at 0.
                    LoginManager.token = cfg.loginPack;
                    LobbyManager.pendingGame = cfg.lobbyPack;
                    ScreenConstants.selfPackName = cfg.loaderPack;
                    ScreenConstants.topOffset = cfg.loaderWidth;
                    ScreenConstants.bottomOffset = cfg.loaderHeight;

                }
            } catch (Exception e) {
                // The rethrown exception keeps only the message of the parsing failure.
                throw new RuntimeException("failed load games def from json: " + e.getMessage());
            }

            // Runs outside the try, so errors from the ini file are not wrapped, and it runs after
            // the OR merge, so the ini file decides the final disabled value.
            applyEnabledFlags();
        } else {
            throw new RuntimeException(overridesPath + " not found");
        }
    }

    // применяет флаги включения игр из секции "enabled" ini-файла
    private static void applyEnabledFlags() {

        // An empty enabled config leaves every disabled flag as the JSON passes set it.
        IniConfig enabledConfig = new IniConfig(GameSettings.enabledFile);

        if (!enabledConfig.isEmpty()) {
            for (String gameName : enabledConfig.getKeys("enabled")) {
                GameDef def = gamesByName.get(gameName);
                if (def != null) {
                    // Overwrites rather than ORs: with disabled true from the JSON and X = true
                    // under [enabled], X ends up enabled. Names missing from gamesByName are
                    // ignored.
                    def.disabled = !enabledConfig.getBoolean("enabled", gameName, true);
                }
            }
        }
    }

    // читает состояния паков из секции [games] файла со списком файлов
    private static void loadGameStates() {

        // Read from the file system, unlike the JSON passes; a missing file quietly leaves pack
        // states unset.
        File stateFile = new File(GameSettings.filesListFile);
        if (!stateFile.exists()) {
            return;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(stateFile))) {

            String line;
            boolean inGamesSection = false;

            while ((line = reader.readLine()) != null) {

                // Only lines between [games] and [/games], matched case-insensitively, are parsed;
                // the markers and all lines outside are skipped, and a later [games] opens the
                // section again.
                if (line.equalsIgnoreCase("[games]")) {
                    inGamesSection = true;
                    continue;
                } else if (inGamesSection) {                    
                    if (line.equalsIgnoreCase("[/games]")) {
                        inGamesSection = false;
                        continue;
                    }
                } else {
                    continue;
                }
                
                // Pipes and colons both act as separators. Lines with fewer than four fields are
                // skipped and extra fields are ignored: P|1|T:500 splits into P, 1, T and 500.
                String[] parts = line.replace("|", ":").split(":");
                if (parts.length < 4) {
                    continue;
                }

                String packName = SymbolIds.decodeName(parts[0]);
                // Only the exact text 1 keeps the pack file; any other value clears keepPackFile.
                boolean keepPack = parts[1].equals("1");

                int[] timeBytes = SymbolIds.parseBytes(parts[2]);
                // Combines the first four values little-endian, with long factors so the top value
                // cannot overflow an int: 1, 2, 0, 0 gives 1 + 2*256 = 513, and 255 in the top
                // place alone gives 4278190080.
                long startTime = (timeBytes[0] + timeBytes[1] * 256L + timeBytes[2] * 65536L + timeBytes[3] * 16777216L);
                // A non-numeric fourth field throws NumberFormatException, which the IOException
                // handler below does not catch, so it propagates out of loadAll.
                long endTime = Long.parseLong(parts[3]);

                boolean gameExists = false;
                // Pack names match case-insensitively, and if several games share a pack name, the
                // first one in HashMap order is updated.
                for (GameDef def : gamesByName.values()) {
                    if (def.packName.equalsIgnoreCase(packName)) {
                        // This is a direct assignment, so the keep flag from this file replaces
                        // the one merged from the JSON resources.
                        def.keepPackFile = keepPack;
                        def.endTime = endTime;
                        def.startTime = startTime;
                        gameExists = true;
                        break;
                    }
                }

                // Packs on disk with no matching game become disabled placeholder entries named
                // after the pack; the keep flag read from the line is not applied to them.
                if (!gameExists) {
                    GameDef def = new GameDef();
                    def.name = packName;
                    def.packName = packName;
                    def.endTime = endTime;
                    def.startTime = startTime;
                    def.disabled = true;

                    gamesByName.put(def.name, def);
                }
            }
        } catch (IOException e) {

            // Any read error ends the process with status -1 rather than continuing with partial
            // pack states.
            System.exit(-1);
        }
    }
    
}
