/*
 * Holds the setup of one fight session: up to four fighter slots with a form level each, an arena,
 * a battle track and a game mode. It turns that setup into asset file stems, fighter objects and
 * screen changes. Setting a slot stores the fighter and level and derives whether a second form's
 * atlas must come with it. Load and unload methods walk the slots with matching skip rules, so an
 * atlas shared by two slots is handled once. Random opponents are drawn from candidates, and a
 * shared usedPairs history keeps them from repeating until the pool is exhausted. Listener binders
 * decide which screen follows a restart, continue or exit in each mode.
 */
package screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.actors.FightMatch;
import app.fighter.AizenFighter;
import app.fighter.AlphonseFighter;
import app.fighter.AstaFighter;
import app.fighter.AstaFighterForm2;
import app.fighter.AsunaFighter;
import app.fighter.BanFighter;
import app.fighter.BorosFormOne;
import app.fighter.BorosFormTwo;
import app.fighter.ByakuyaFighter;
import app.fighter.CaesarCharacter;
import app.fighter.CellCharacter;
import app.fighter.DekuFighter1;
import app.fighter.DekuFighter2;
import app.fighter.DekuFighter3;
import app.fighter.DioStage1;
import app.fighter.EdwardStage1;
import app.fighter.ErzaStage1;
import app.fighter.EscanorSkill;
import app.fighter.FeitanSkill;
import app.fighter.FighterBase;
import app.fighter.FriezaSkill;
import app.fighter.Frieza2Fighter;
import app.fighter.Gajeel1Fighter;
import app.fighter.Garou1Fighter;
import app.fighter.Genos1Fighter;
import app.fighter.GohanFighter;
import app.fighter.Gohan2State;
import app.fighter.Gohan3State;
import app.fighter.GohanForm4;
import app.fighter.GojoForm1;
import app.fighter.GokuForm1;
import app.fighter.GokuForm2;
import app.fighter.GokuForm3;
import app.fighter.GokuForm4;
import app.fighter.GokuForm5;
import app.fighter.GokuderaFighter;
import app.fighter.GonFighter;
import app.fighter.GrayFighter;
import app.fighter.HisokaFighter;
import app.fighter.HyogaFighter;
import app.fighter.Ichigo1State;
import app.fighter.Ichigo2State;
import app.fighter.Ichigo3State;
import app.fighter.Ichigo4State;
import app.fighter.IchigoSpecialOne;
import app.fighter.IchigoSpecialTwo;
import app.fighter.InuyashaSpecial;
import app.fighter.ItachiSpecial;
import app.fighter.ItadoriSpecial;
import app.fighter.JirenFighter;
import app.fighter.JonathanFighter;
import app.fighter.JosephFighter;
import app.fighter.JosukeFighter;
import app.fighter.JotaroFighter;
import app.fighter.JuviaFighter;
import app.fighter.KachanFighter;
import app.fighter.KakashiFighter;
import app.fighter.KanekiFighter;
import app.fighter.KatakuriFighter;
import app.fighter.KempachiFighter;
import app.fighter.KenshinFighter;
import app.fighter.KenshiroCharacter;
import app.fighter.KilluaCharacter;
import app.fighter.KilluaFighter2;
import app.fighter.KingFighter1;
import app.fighter.KiritoFighter1;
import app.fighter.KiritoFighter2;
import app.fighter.KurapikaStage1;
import app.fighter.LaxusStage1;
import app.fighter.LeoStage1;
import app.fighter.LightSkill;
import app.fighter.LucySkill;
import app.fighter.Luffy2Fighter;
import app.fighter.LuffySkill;
import app.fighter.Madara1Fighter;
import app.fighter.MeliodasFighter;
import app.fighter.MeruemState;
import app.fighter.MetalBatState;
import app.fighter.MinatoForm2;
import app.fighter.MinatoForm3;
import app.fighter.MinatoState;
import app.fighter.MobFighter;
import app.fighter.Megumi1Fighter;
import app.fighter.NarutoFighter;
import app.fighter.NarutoForm1;
import app.fighter.NarutoForm2;
import app.fighter.NarutoForm3;
import app.fighter.NarutoForm4;
import app.fighter.NatsuFighter;
import app.fighter.NeteroFighter;
import app.fighter.ObitoAltFighter;
import app.fighter.ObitoFighter;
import app.fighter.OgaState;
import app.fighter.Orion1State;
import app.fighter.Pegasus1State;
import app.fighter.Piccolo1State;
import app.fighter.Pisces1State;
import app.fighter.RenjiSpecialOne;
import app.fighter.RenjiSpecialTwo;
import app.fighter.RinSpecial;
import app.fighter.RoySpecial;
import app.fighter.RukiaSpecial;
import app.fighter.RyuuzakiFighter;
import app.fighter.SaberFighter;
import app.fighter.SaitamaFighter;
import app.fighter.SanjiFighter;
import app.fighter.SasukeFighter;
import app.fighter.SasukeFighterForm2;
import app.fighter.SasukeFighterForm3;
import app.fighter.SasukeFormFive;
import app.fighter.SasukeFormFour;
import app.fighter.ShiryuFighter;
import app.fighter.SpeedoSonicFighter;
import app.fighter.SuiryuCharacter;
import app.fighter.ToshiroFighter1;
import app.fighter.TodorokiCharacter;
import app.fighter.TorikoFighter1;
import app.fighter.TsunaFighter1;
import app.fighter.Vegeta4Skill;
import app.fighter.Vegeta5Skill;
import app.fighter.Vegeta6Skill;
import app.fighter.VegetaStage1;
import app.fighter.VegetaStage2;
import app.fighter.VegetaStage3;
import app.fighter.Yami1Fighter;
import app.fighter.Yamamoto1Fighter;
import app.fighter.Yoruichi1Fighter;
import app.fighter.Yuno1Fighter;
import app.fighter.YunoFighter;
import app.fighter.ZoroState;

import app.core.GameContext;
import app.location.DeepForrestLocation;
import app.location.ForrestLocation;
import app.location.LucyLocation;
import app.location.NarutoLocation;
import app.location.NightStreetLocation;
import app.location.SchoolLocation;
import app.location.StreetLocation;
import app.location.UchihaLocation;

import java.util.ArrayList;
import java.util.Random;

/**
 * Mutable and passed around by reference: listeners capture a match and hand the same object to
 * the next screen, so fields changed by random picks are seen by whichever screen holds it.
 */
public class TournamentMatch {

    /**
     * Callbacks for the three end-of-round choices. Each bind method replaces match.listener
     * wholesale, so only the last bind call on a match takes effect.
     */
    public interface RoundListener {
        void onRestart();
        void onContinue();
        void onExit();
    }

    /**
     * Each constant's lowercase name starts its asset stem, so GOKU at level 2 becomes goku2;
     * renaming a constant changes the files it loads. Constants without a case in createFight
     * reach its default and yield null.
     */
    public enum Fighter {
        GOKU, DIO, LUFFY, NARUTO, ICHIGO, KEMPACHI, TOSHIRO, RUKIA, YORUICHI, RENJI, BYAKUYA, AIZEN, KANEKI, KENSHIRO, KAKASHI, SASUKE, JOTARO, MINATO, ITACHI, OBITO, MADARA, JONATHAN, JOSUKE, JOSEPH, CAESAR, NATSU, GRAY, ERZA, GON, MISSING, GAJEEL, LAXUS, KILLUA, JUVIA, KURAPIKA, NETERO, MERUEM, INUYASHA, SABER,
        SAITAMA, GENOS, SPEEDOSONIC, METALBAT, SUIRYU, LUCY, TORIKO, OGA, RIN, FEITAN, HISOKA, GAROU, BOROS, EDWARD, ALPHONSE, ROY, KIRITO, ASUNA, LIGHT, RYUUZAKI, DEKU, KACHAN, TODOROKI, MOB, ASTA, YUNO, YAMI, MELIODAS, BAN,
        KING, ESCANOR, TSUNA, GOKUDERA, YAMAMOTO, PEGASUS, HYOGA, LEO, PISCES, SHIRYU, ORION, KENSHIN, VEGETA, GOHAN, PICCOLO, FRIEZA, CELL, JIREN, ZORO, SANJI, KATAKURI, MISSING_OP1, MISSING_OP2, MISSING_OP3, ITADORI, MEGUMI, GOJO
    }

    /**
     * Lowercase names feed locationKey, so NIGHT_STREET maps to location_night_street.jpg.
     */
    public enum Location {
        CHUNIN, FORREST, UCHIHA, NARUTO, STREET, NIGHT_STREET, DEEP_FORREST, SCHOOL, LUCY
    }

    /**
     * Modes count from 0, so a new instance whose gameMode is never set is in MODE_NORMAL.
     */
    public static int MODE_NORMAL = 0, MODE_SURVIVAL = 1, MODE_TUTORIAL = 2, MODE_PRACTICE = 3, MODE_TOURNAMENT = 4;
    /**
     * Compared against the MODE_ values; the restart listeners set the fresh match's mode to a
     * fixed constant rather than copying this field.
     */
    public int gameMode;
    public int difficulty;
    public int winCount;
    public boolean threeRounds;
    /**
     * When true, the third and fourth slots take part: loading and unloading cover them, and a
     * survival continue also draws a fourth opponent. Every restart listener copies this flag into
     * the new match.
     */
    public boolean teamMatch;
    int champion;
    int[] finalists = new int[2];
    int[] lastFour = new int[4];
    int[] lastEight = new int[8];
    /**
     * 1-based form index; it selects the form class in createFight and is the number appended to
     * the asset stem.
     */
    public int firstLevel;
    /**
     * Derived by setFirstFighter through hasVariant; when true, firstVariant names a second form
     * whose atlas is loaded and unloaded alongside the main one.
     */
    public boolean firstHasVariant;
    /**
     * Left unchanged when a new pair has no variant, so read it only while firstHasVariant is
     * true. The second, third and fourth slots follow the same rules for their level, flag and
     * variant fields.
     */
    public int firstVariant;
    public Fighter firstFighter;
    public int secondLevel;
    public int secondVariant;
    public boolean secondHasVariant;
    public Fighter secondFighter;
    public int thirdLevel;
    public boolean thirdHasVariant;
    public int thirdVariant;
    public Fighter thirdFighter;
    public int fourthLevel;
    public int fourthVariant;
    public boolean fourthHasVariant;
    public Fighter fourthFighter;
    /**
     * Number of the battle track; chooseBattleTheme sets it and disposeAssets unloads the file
     * with the same number, so the two must see the same value.
     */
    public int battleTheme;
    /**
     * Must be set before isLucyLocation, locationKey or the asset methods run, because a Java
     * switch on a null enum throws NullPointerException and toString on null fails too.
     */
    public Location location;
    public int primaryHealth;
    public int leadHealth;
    public RoundListener listener;
    int progress;
    /**
     * History of FighterSlot pairs already handed out as opponents, shared by pickSecondPair and
     * pickFourthPair and cleared when it can no longer admit a new pair.
     */
    private ArrayList usedPairs;
    /**
     * Every drawable fighter/level pair from candidates, built by buildCandidatePairs; its size is
     * the point at which usedPairs is reset.
     */
    private ArrayList allPairs;
    /**
     * Filled by shuffleFighters; entry 0 is always the first slot's pair.
     */
    ArrayList shuffleOrder;
    /**
     * Entries are cast to FrameInfo. The constructor leaves this null, so it must be assigned
     * before any random pick, shuffle or buildCandidatePairs call.
     */
    ArrayList candidates;
    int threeRoundPrize;
    int fourRoundPrize;

    /**
     * Every slot starts at level 1 and variant 1 with no variant flag, and the track starts at 1.
     * The fighter fields, location, candidates and listener stay null until set.
     */
    public TournamentMatch() {
        this.winCount = 0;
        this.threeRounds = false;
        this.teamMatch = false;
        this.finalists = new int[2];
        this.lastFour = new int[4];
        this.lastEight = new int[8];
        this.shuffleOrder = new ArrayList();
        this.threeRoundPrize = 750;
        this.fourRoundPrize = 1500;
        this.firstLevel = 1;
        this.firstHasVariant = false;
        this.firstVariant = 1;
        this.secondLevel = 1;
        this.secondVariant = 1;
        this.secondHasVariant = false;
        this.thirdLevel = 1;
        this.thirdHasVariant = false;
        this.thirdVariant = 1;
        this.fourthLevel = 1;
        this.fourthVariant = 1;
        this.fourthHasVariant = false;
        this.battleTheme = 1;
        this.primaryHealth = 480;
        this.leadHealth = 480;
        this.progress = 0;
        this.usedPairs = new ArrayList();
        this.allPairs = new ArrayList();
    }

    /**
     * Example: (VEGETA, 5) gives vegeta5, and loaders append .txt. Different slots can produce
     * equal stems, which is what the load and unload skip rules compare.
     */
    private String fileStem(Fighter fighter, int level) {
        return fighter.toString().toLowerCase() + level;
    }

    // Rerolls the second fighter until its fighter/level pair has not been used yet.
    private void pickSecondPair() {
        // Once the history has as many entries as allPairs, it is emptied so a new cycle may reuse
        // pairs. For example, with 12 pairs in allPairs and 12 in the history, it drops to 0
        // before drawing.
        if (this.usedPairs.size() >= this.allPairs.size()) {
            this.usedPairs.clear();
        }
        // chooseSecondFighter never returns the type already in secondFighter, so back-to-back
        // picks always differ in fighter type.
        chooseSecondFighter();
        if (this.usedPairs.size() > 0) {
            for (int i = 0; i < this.usedPairs.size(); i++) {
                // When the draw matches entry i, the pick is redrawn and i is reset to 0, so the
                // while re-tests entry 0 and the for loop then rechecks every later entry. The
                // method only leaves the scan with a pair absent from the whole history.
                while (((FighterSlot) this.usedPairs.get(i)).fighter == this.secondFighter && ((FighterSlot) this.usedPairs.get(i)).level == this.secondLevel) {
                    chooseSecondFighter();
                    i = 0;
                }
            }
        }
        // Recorded after acceptance, so the next pick, second or fourth, skips this pair.
        this.usedPairs.add(new FighterSlot(this.secondFighter, this.secondLevel));
    }

    /**
     * Uses the same history as pickSecondPair, so within one cycle a fourth pick cannot repeat a
     * pair already given to the second slot.
     */
    private void pickFourthPair() {
        // Besides the full-history reset, the history is also cleared when every pair outside the
        // second fighter's type is used. chooseFourthFighter cannot return that type, so the
        // reroll loop below would otherwise have nothing it could accept.
        if (this.usedPairs.size() >= this.allPairs.size() || !hasUnusedPairOutside(this.secondFighter)) {
            this.usedPairs.clear();
        }
        chooseFourthFighter();
        if (this.usedPairs.size() > 0) {
            for (int i = 0; i < this.usedPairs.size(); i++) {
                // Same restart-from-zero scan as in pickSecondPair, applied to the fourth slot's
                // draw.
                while (((FighterSlot) this.usedPairs.get(i)).fighter == this.fourthFighter && ((FighterSlot) this.usedPairs.get(i)).level == this.fourthLevel) {
                    chooseFourthFighter();
                    i = 0;
                }
            }
        }
        this.usedPairs.add(new FighterSlot(this.fourthFighter, this.fourthLevel));
    }

    // True when allPairs holds a pair of another type than the given one that is not in the history.
    private boolean hasUnusedPairOutside(Fighter type) {
        // Scans allPairs against usedPairs and returns at the first unused pair of another type.
        // Example: allPairs {(GOKU,1),(DIO,1)} with history {(DIO,1)} and type GOKU gives false,
        // since the only other pair is used.
        for (int i = 0; i < this.allPairs.size(); i++) {
            FighterSlot pair = (FighterSlot) this.allPairs.get(i);
            if (pair.fighter == type) {
                continue;
            }
            boolean used = false;
            // The inner loop stops at the first match. Pairs match on both type and level, so
            // (GOKU,2) counts as unused even when (GOKU,1) is in the history.
            for (int j = 0; j < this.usedPairs.size() && !used; j++) {
                FighterSlot u = (FighterSlot) this.usedPairs.get(j);
                used = u.fighter == pair.fighter && u.level == pair.level;
            }
            if (!used) {
                return true;
            }
        }
        return false;
    }

    /**
     * The variant is computed from the new pair, so call this before loadAssets, which reads
     * thirdHasVariant to decide whether a second atlas is needed.
     */
    public void setThirdFighter(Fighter fighter, int level) {
        this.thirdFighter = fighter;
        this.thirdLevel = level;
        this.thirdHasVariant = hasVariant(fighter, level);
        if (this.thirdHasVariant) {
            this.thirdVariant = variantOf(fighter, level);
        }
    }

    /**
     * chooseSecondFighter also writes through this setter, so random picks and shuffleFighters
     * overwrite whatever was set here.
     */
    public void setSecondFighter(Fighter fighter, int level) {
        this.secondFighter = fighter;
        this.secondLevel = level;
        this.secondHasVariant = hasVariant(fighter, level);
        if (this.secondHasVariant) {
            this.secondVariant = variantOf(fighter, level);
        }
    }

    /**
     * chooseFourthFighter writes through this setter as well.
     */
    public void setFourthFighter(Fighter fighter, int level) {
        this.fourthFighter = fighter;
        this.fourthLevel = level;
        this.fourthHasVariant = hasVariant(fighter, level);
        if (this.fourthHasVariant) {
            this.fourthVariant = variantOf(fighter, level);
        }
    }

    /**
     * True for exactly the pairs where variantOf returns something other than 1. For example,
     * VEGETA is true at 1, 2, 4 and 5 but false at 3. The two switches must be kept in step when
     * forms are added.
     */
    public boolean hasVariant(Fighter f, int level) {
        switch (f) {
            case GOKU:
                if (level == 1) {
                    return true;
                }
                if (level == 2) {
                    return true;
                }
                return level == 3;
            case LUFFY:
                return level == 1;
            case NARUTO:
                if (level == 1) {
                    return true;
                }
                return level == 3;
            case ICHIGO:
            case GOHAN:
                if (level == 1) {
                    return true;
                }
                return level == 2;
            case FRIEZA:
                return level == 1;
            case MINATO:
            case DEKU:
                return level == 2;
            case VEGETA:
                if (level == 1) {
                    return true;
                }
                if (level == 2) {
                    return true;
                }
                if (level == 4) {
                    return true;
                }
                return level == 5;
            case RENJI:
                return level == 1;
            case KILLUA:
                return level == 1;
            case BOROS:
                return level == 1;
            case KIRITO:
                return level == 1;
            case ASTA:
                return level == 1;
            case YUNO:
                return level == 1;
            default:
                return false;
        }
    }

    /**
     * Returns the level of the paired form, whose atlas is loaded as an extra file: GOKU maps 1 to
     * 2, 2 to 3 and 3 to 4, while VEGETA maps 2 to 4, skipping 3. Every level returned here has
     * its own case in createFight. Pairs without a variant return 1, which callers ignore because
     * the HasVariant flag gates its use.
     */
    public int variantOf(Fighter f, int level) {
        switch (f) {
            case GOKU:
                if (level == 1) {
                    return 2;
                }
                if (level == 2) {
                    return 3;
                }
                if (level == 3) {
                    return 4;
                }
                return 1;
            case LUFFY:
                return level == 1 ? 2 : 1;
            case NARUTO:
                if (level == 1) {
                    return 2;
                }
                return level == 3 ? 4 : 1;
            case ICHIGO:
            case GOHAN:
                if (level == 1) {
                    return 2;
                }
                return level == 2 ? 3 : 1;
            case FRIEZA:
                return level == 1 ? 2 : 1;
            case MINATO:
            case DEKU:
                return level == 2 ? 3 : 1;
            case VEGETA:
                if (level == 1) {
                    return 2;
                }
                if (level == 2) {
                    return 4;
                }
                if (level == 4) {
                    return 5;
                }
                return level == 5 ? 6 : 1;
            case RENJI:
                return level == 1 ? 2 : 1;
            case KILLUA:
                return level == 1 ? 2 : 1;
            case BOROS:
                return level == 1 ? 2 : 1;
            case KIRITO:
                return level == 1 ? 2 : 1;
            case ASTA:
                return level == 1 ? 2 : 1;
            case YUNO:
                return level == 1 ? 2 : 1;
            default:
                return 1;
        }
    }

    /**
     * Restarting practice returns to character select in MODE_PRACTICE. Only teamMatch is
     * carried over to the new match.
     */
    public void bindPracticeListener(final GameRoot game, final TournamentMatch match) {
        // The anonymous listener captures game and match; match is the object whose listener is
        // replaced and whose teamMatch flag is copied on restart.
        match.listener = new RoundListener() {
            @Override
            public void onRestart() {
                // Unloads the files of the instance this bind method was called on; that is match
                // itself when bound as match.bindPracticeListener(game, match).
                TournamentMatch.this.disposeAssets(game);
                // A fresh match, so slots, history, location and track all return to constructor
                // defaults.
                TournamentMatch next = new TournamentMatch();
                next.gameMode = TournamentMatch.MODE_PRACTICE;
                next.teamMatch = match.teamMatch;
                game.setScreen(new CharacterSelectScreen(game, 0, next, false));
            }

            // Does nothing, so the current screen stays in place.
            @Override
            public void onContinue() {
            }

            @Override
            public void onExit() {
                TournamentMatch.this.disposeAssets(game);
                game.setScreen(new MainMenuScreen(game));
            }
        };
    }

    /**
     * Continue keeps the same match and draws new opponents; restart discards it and starts a
     * fresh survival match from character select.
     */
    public void bindSurvivalListener(final GameRoot game, final TournamentMatch match) {
        match.listener = new RoundListener() {
            @Override
            public void onRestart() {
                TournamentMatch.this.disposeAssets(game);
                TournamentMatch next = new TournamentMatch();
                next.gameMode = TournamentMatch.MODE_SURVIVAL;
                next.teamMatch = match.teamMatch;
                game.setScreen(new CharacterSelectScreen(game, 0, next, false));
            }

            @Override
            public void onContinue() {
                // Only the second slot, and the fourth in team play, are redrawn; the first and
                // third slots are untouched, so the player's side stays the same. No assets are
                // loaded or unloaded here.
                match.pickSecondPair();
                if (match.teamMatch) {
                    // The fourth pick uses the history just updated by the second pick, so it
                    // cannot repeat that pair within the cycle.
                    match.pickFourthPair();
                }
                game.setScreen(new GameScreen2(game, match));
            }

            @Override
            public void onExit() {
                TournamentMatch.this.disposeAssets(game);
                game.setScreen(new MainMenuScreen(game));
            }
        };
    }

    /**
     * Neither restart nor continue unloads assets or builds a new match; both hand the same match
     * to TournamentScreen, differing only in the boolean argument.
     */
    public void bindTournamentListener(final GameRoot game, final TournamentMatch match) {
        match.listener = new RoundListener() {
            @Override
            public void onRestart() {
                game.setScreen(new TournamentScreen(game, match, false));
            }

            @Override
            public void onContinue() {
                game.setScreen(new TournamentScreen(game, match, true));
            }

            @Override
            public void onExit() {
                TournamentMatch.this.disposeAssets(game);
                game.setScreen(new MainMenuScreen(game));
            }
        };
    }

    /**
     * Restart unloads and goes back to IntroScreen; continue reopens TutorialScreen with the same
     * match and its assets.
     */
    public void bindTutorialListener(final GameRoot game, final TournamentMatch match) {
        match.listener = new RoundListener() {
            @Override
            public void onRestart() {
                TournamentMatch.this.disposeAssets(game);
                game.setScreen(new IntroScreen(game));
            }

            @Override
            public void onContinue() {
                game.setScreen(new TutorialScreen(game, match));
            }

            @Override
            public void onExit() {
                TournamentMatch.this.disposeAssets(game);
                game.setScreen(new MainMenuScreen(game));
            }
        };
    }

    /**
     * Draws an index uniformly and redraws while that candidate's frame 0 is empty or its type
     * equals the current secondFighter. At least one candidate with a filled frame 0 and another
     * type must exist, or this loop does not end.
     */
    public void chooseSecondFighter() {
        Random random = new Random();
        int index = random.nextInt(this.candidates.size());
        while (((FrameInfo) this.candidates.get(index)).isFrameEmpty(0) || this.secondFighter == ((FrameInfo) this.candidates.get(index)).type) {
            index = random.nextInt(this.candidates.size());
        }
        // Level is 1-based while frames are 0-based: level L uses frame L-1. Example: frameCount 3
        // draws 1 to 3, and if frame 1 is empty a draw of 2 is redrawn. Level 1 is always
        // acceptable because frame 0 passed the check above, so the loop ends.
        int level = 1;
        if (((FrameInfo) this.candidates.get(index)).frameCount > 1) {
            int frameCount = ((FrameInfo) this.candidates.get(index)).frameCount;
            level = random.nextInt(frameCount) + 1;
            while (((FrameInfo) this.candidates.get(index)).isFrameEmpty(level - 1)) {
                level = random.nextInt(frameCount) + 1;
            }
        }
        // Goes through setSecondFighter, so the variant flag and variant level follow the new
        // pair.
        setSecondFighter(((FrameInfo) this.candidates.get(index)).type, level);
    }

    // Excludes the second fighter's type, not the fourth one's.
    public void chooseFourthFighter() {
        Random random = new Random();
        int index = random.nextInt(this.candidates.size());
        // Apart from the excluded type, the candidate and level rules match chooseSecondFighter,
        // so a fourth pick may repeat the previous fourth type.
        while (((FrameInfo) this.candidates.get(index)).isFrameEmpty(0) || this.secondFighter == ((FrameInfo) this.candidates.get(index)).type) {
            index = random.nextInt(this.candidates.size());
        }
        int level = 1;
        if (((FrameInfo) this.candidates.get(index)).frameCount > 1) {
            int frameCount = ((FrameInfo) this.candidates.get(index)).frameCount;
            level = random.nextInt(frameCount) + 1;
            while (((FrameInfo) this.candidates.get(index)).isFrameEmpty(level - 1)) {
                level = random.nextInt(frameCount) + 1;
            }
        }
        // Only the fourth slot changes; the second slot is read but left as it was.
        setFourthFighter(((FrameInfo) this.candidates.get(index)).type, level);
    }

    /**
     * Builds shuffleOrder with size entries: the first slot's pair plus size minus 1 distinct
     * random pairs, so size 8 gives the player and seven opponents. It draws through
     * chooseSecondFighter, so on return secondFighter and secondLevel hold the last pair added.
     */
    public void shuffleFighters(int size) {
        Gdx.app.log("TournamentScreen", "shuffle");
        this.shuffleOrder.clear();
        this.shuffleOrder.add(new FighterSlot(this.firstFighter, this.firstLevel));
        for (int i = 0; i < size - 1; i++) {
            chooseSecondFighter();
            for (int j = 0; j < this.shuffleOrder.size(); j++) {
                // Keeps the draw different from the first slot's pair; the check below then
                // compares it with every listed entry, entry 0 included.
                while (this.secondFighter == this.firstFighter && this.secondLevel == this.firstLevel) {
                    chooseSecondFighter();
                }
                if (((FighterSlot) this.shuffleOrder.get(j)).fighter == this.secondFighter && ((FighterSlot) this.shuffleOrder.get(j)).level == this.secondLevel) {
                    chooseSecondFighter();
                    // Setting j to -1 makes the loop increment land on 0, so the new draw is
                    // checked against the whole list again. Enough distinct pairs must exist to
                    // fill size entries, or the method keeps drawing.
                    j = -1;
                }
            }
            this.shuffleOrder.add(new FighterSlot(this.secondFighter, this.secondLevel));
        }
        // Logs each entry's fighter and level for inspection; it has no effect on the list.
        for (int i2 = 0; i2 < this.shuffleOrder.size(); i2++) {
            Gdx.app.log("TournamentScreen", "tournamentListOfFighters.playerName: " + ((FighterSlot) this.shuffleOrder.get(i2)).fighter + ", tournamentListOfFighters.transLevel: " + ((FighterSlot) this.shuffleOrder.get(i2)).level);
        }
    }

    /**
     * Mirrors loadAssets: each atlas is unloaded under the same condition it was loaded, so a stem
     * shared by two slots is unloaded once. Example: a single match with goku1 in both first and
     * second unloads goku1.txt only once. The location file and battle track are released
     * afterwards.
     */
    public void disposeAssets(GameRoot game) {
        game.ui.unload(firstFileName() + ".txt");
        if (this.firstHasVariant) {
            game.ui.unload(firstAltFileName() + ".txt");
        }
        if (this.teamMatch) {
            game.ui.unload(thirdFileName() + ".txt");
            if (this.thirdHasVariant) {
                game.ui.unload(thirdAltFileName() + ".txt");
            }
            // In team matches the second slot is skipped when its stem equals either player-side
            // slot, first or third, since that atlas was never loaded for it separately.
            if (!firstFileName().equals(secondFileName()) && !thirdFileName().equals(secondFileName())) {
                game.ui.unload(secondFileName() + ".txt");
                if (this.secondHasVariant) {
                    game.ui.unload(secondAltFileName() + ".txt");
                }
            }
            if (!firstFileName().equals(fourthFileName()) && !thirdFileName().equals(fourthFileName())) {
                game.ui.unload(fourthFileName() + ".txt");
                if (this.fourthHasVariant) {
                    game.ui.unload(fourthAltFileName() + ".txt");
                }
            }
        } else if (!firstFileName().equals(secondFileName())) {
            game.ui.unload(secondFileName() + ".txt");
            if (this.secondHasVariant) {
                game.ui.unload(secondAltFileName() + ".txt");
            }
        }
        // LUCY's background is an atlas in a .txt file and every other location is a .jpg texture,
        // the same split that loadLocationAsset uses.
        if (isLucyLocation()) {
            game.ui.unload("location_" + locationKey() + ".txt");
        } else {
            game.ui.unload("location_" + locationKey() + ".jpg");
        }
        // Unloads the track whose number matches battleTheme; a value outside 1 to 4 unloads
        // nothing.
        switch (this.battleTheme) {
            case 1:
                game.ui.unload("battle1.ogg");
                return;
            case 2:
                game.ui.unload("battle2.ogg");
                return;
            case 3:
                game.ui.unload("battle3.ogg");
                return;
            case 4:
                game.ui.unload("battle4.ogg");
                return;
            default:
                return;
        }
    }

    /**
     * Returns a new location object for l built on context. CHUNIN, like any unmatched value,
     * returns null, so callers must handle null. The return type is written in full because the
     * nested enum Location hides the simple name of app.location.Location.
     */
    public app.location.Location createLocationScreen(final Location l, final GameContext context) {
        switch (l) {
            case CHUNIN:
                return null;
            case FORREST:
                return new ForrestLocation(context);
            case UCHIHA:
                return new UchihaLocation(context);
            case NARUTO:
                return new NarutoLocation(context);
            case STREET:
                return new StreetLocation(context);
            case NIGHT_STREET:
                return new NightStreetLocation(context);
            case DEEP_FORREST:
                return new DeepForrestLocation(context);
            case SCHOOL:
                return new SchoolLocation(context);
            case LUCY:
                return new LucyLocation(context);
            default:
                return null;
        }
    }

    /**
     * True only for LUCY; decides whether the location asset is an atlas or a plain texture.
     */
    public boolean isLucyLocation() {
        switch (this.location) {
            case CHUNIN:
                return false;
            case FORREST:
                return false;
            case UCHIHA:
                return false;
            case NARUTO:
                return false;
            case STREET:
                return false;
            case NIGHT_STREET:
                return false;
            case DEEP_FORREST:
                return false;
            case SCHOOL:
                return false;
            case LUCY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Example: DEEP_FORREST gives deep_forrest, which the asset methods turn into
     * location_deep_forrest.jpg.
     */
    public String locationKey() {
        return this.location.toString().toLowerCase();
    }

    public String firstFileName() {
        return fileStem(this.firstFighter, this.firstLevel);
    }

    /**
     * Stem of the first slot's variant form; GOKU at level 1 has variant 2 and gives goku2. It is
     * only meaningful while firstHasVariant is true, and the other Alt methods work the same way
     * for their slots.
     */
    public String firstAltFileName() {
        return fileStem(this.firstFighter, this.firstVariant);
    }

    public String thirdFileName() {
        return fileStem(this.thirdFighter, this.thirdLevel);
    }

    public String thirdAltFileName() {
        return fileStem(this.thirdFighter, this.thirdVariant);
    }

    public String secondFileName() {
        return fileStem(this.secondFighter, this.secondLevel);
    }

    public String secondAltFileName() {
        return fileStem(this.secondFighter, this.secondVariant);
    }

    public String fourthFileName() {
        return fileStem(this.fourthFighter, this.fourthLevel);
    }

    public String fourthAltFileName() {
        return fileStem(this.fourthFighter, this.fourthVariant);
    }

    /**
     * Builds the fighter object for one fighter and form level, tied to a player actor, the game
     * context and the match. app.actors.Fighter is written in full because the nested enum Fighter
     * takes the simple name here.
     */
    public FighterBase createFight(Fighter fighter, int level, final app.actors.Fighter player, final GameContext context, final FightMatch match) {
        // A level without its own form falls through to the next case.
        switch (fighter) {
            case DIO:
                return new DioStage1(context, player, match);
            case GOKU:
                if (level == 1) {
                    return new GokuForm1(context, player, match);
                }
                if (level == 2) {
                    return new GokuForm2(context, player, match);
                }
                if (level == 3) {
                    return new GokuForm3(context, player, match);
                }
                if (level == 4) {
                    return new GokuForm4(context, player, match);
                }
                if (level == 5) {
                    return new GokuForm5(context, player, match);
                }
            case LUFFY:
                if (level == 1) {
                    return new LuffySkill(context, player, match);
                }
                if (level == 2) {
                    return new Luffy2Fighter(context, player, match);
                }
            case NARUTO:
                if (level == 1) {
                    return new NarutoForm1(context, player, match);
                }
                if (level == 2) {
                    return new NarutoForm2(context, player, match);
                }
                if (level == 3) {
                    return new NarutoForm3(context, player, match);
                }
                if (level == 4) {
                    return new NarutoForm4(context, player, match);
                }
                if (level == 5) {
                    return new NarutoFighter(context, player, match);
                }
            case ICHIGO:
                if (level == 1) {
                    return new Ichigo1State(context, player, match);
                }
                if (level == 2) {
                    return new Ichigo2State(context, player, match);
                }
                if (level == 3) {
                    return new Ichigo3State(context, player, match);
                }
                if (level == 4) {
                    return new Ichigo4State(context, player, match);
                }
                if (level == 5) {
                    return new IchigoSpecialOne(context, player, match);
                }
                if (level == 6) {
                    return new IchigoSpecialTwo(context, player, match);
                }
                break;
            // RUKIA has no class inside the switch; the break leads to the RukiaSpecial
            // constructed after it.
            case RUKIA:
                break;
            case RENJI:
                if (level == 1) {
                    return new RenjiSpecialOne(context, player, match);
                }
                if (level == 2) {
                    return new RenjiSpecialTwo(context, player, match);
                }
            case BYAKUYA:
                return new ByakuyaFighter(context, player, match);
            case KEMPACHI:
                return new KempachiFighter(context, player, match);
            case TOSHIRO:
                return new ToshiroFighter1(context, player, match);
            case YORUICHI:
                return new Yoruichi1Fighter(context, player, match);
            case AIZEN:
                return new AizenFighter(context, player, match);
            case KANEKI:
                return new KanekiFighter(context, player, match);
            case KENSHIRO:
                return new KenshiroCharacter(context, player, match);
            case KAKASHI:
                return new KakashiFighter(context, player, match);
            case SASUKE:
                if (level == 1) {
                    return new SasukeFighter(context, player, match);
                }
                if (level == 2) {
                    return new SasukeFighterForm2(context, player, match);
                }
                if (level == 3) {
                    return new SasukeFighterForm3(context, player, match);
                }
                if (level == 4) {
                    return new SasukeFormFour(context, player, match);
                }
                if (level == 5) {
                    return new SasukeFormFive(context, player, match);
                }
            case JOTARO:
                return new JotaroFighter(context, player, match);
            case MINATO:
                if (level == 1) {
                    return new MinatoState(context, player, match);
                }
                if (level == 2) {
                    return new MinatoForm2(context, player, match);
                }
                if (level == 3) {
                    return new MinatoForm3(context, player, match);
                }
            case ITACHI:
                return new ItachiSpecial(context, player, match);
            case OBITO:
                if (level == 1) {
                    return new ObitoFighter(context, player, match);
                }
                if (level == 2) {
                    return new ObitoAltFighter(context, player, match);
                }
            case MADARA:
                return new Madara1Fighter(context, player, match);
            case JONATHAN:
                return new JonathanFighter(context, player, match);
            case JOSUKE:
                return new JosukeFighter(context, player, match);
            case JOSEPH:
                return new JosephFighter(context, player, match);
            case CAESAR:
                return new CaesarCharacter(context, player, match);
            case NATSU:
                return new NatsuFighter(context, player, match);
            case GRAY:
                return new GrayFighter(context, player, match);
            case ERZA:
                return new ErzaStage1(context, player, match);
            case GON:
                return new GonFighter(context, player, match);
            case LAXUS:
                return new LaxusStage1(context, player, match);
            case GAJEEL:
                return new Gajeel1Fighter(context, player, match);
            case KILLUA:
                if (level == 1) {
                    return new KilluaCharacter(context, player, match);
                }
                if (level == 2) {
                    return new KilluaFighter2(context, player, match);
                }
            case KURAPIKA:
                return new KurapikaStage1(context, player, match);
            case NETERO:
                return new NeteroFighter(context, player, match);
            case JUVIA:
                return new JuviaFighter(context, player, match);
            case INUYASHA:
                return new InuyashaSpecial(context, player, match);
            case SAITAMA:
                return new SaitamaFighter(context, player, match);
            case GENOS:
                return new Genos1Fighter(context, player, match);
            case SPEEDOSONIC:
                return new SpeedoSonicFighter(context, player, match);
            case METALBAT:
                return new MetalBatState(context, player, match);
            case SUIRYU:
                return new SuiryuCharacter(context, player, match);
            case SABER:
                return new SaberFighter(context, player, match);
            case MERUEM:
                return new MeruemState(context, player, match);
            case TORIKO:
                return new TorikoFighter1(context, player, match);
            case LUCY:
                return new LucySkill(context, player, match);
            case OGA:
                return new OgaState(context, player, match);
            case RIN:
                return new RinSpecial(context, player, match);
            case FEITAN:
                return new FeitanSkill(context, player, match);
            case GAROU:
                return new Garou1Fighter(context, player, match);
            case BOROS:
                if (level == 1) {
                    return new BorosFormOne(context, player, match);
                }
                if (level == 2) {
                    return new BorosFormTwo(context, player, match);
                }
            case HISOKA:
                return new HisokaFighter(context, player, match);
            case EDWARD:
                return new EdwardStage1(context, player, match);
            case ALPHONSE:
                return new AlphonseFighter(context, player, match);
            case ROY:
                return new RoySpecial(context, player, match);
            case KIRITO:
                if (level == 1) {
                    return new KiritoFighter1(context, player, match);
                }
                if (level == 2) {
                    return new KiritoFighter2(context, player, match);
                }
            case ASUNA:
                return new AsunaFighter(context, player, match);
            case LIGHT:
                return new LightSkill(context, player, match);
            case RYUUZAKI:
                return new RyuuzakiFighter(context, player, match);
            case DEKU:
                if (level == 1) {
                    return new DekuFighter1(context, player, match);
                }
                if (level == 2) {
                    return new DekuFighter2(context, player, match);
                }
                if (level == 3) {
                    return new DekuFighter3(context, player, match);
                }
            case KACHAN:
                return new KachanFighter(context, player, match);
            case TODOROKI:
                return new TodorokiCharacter(context, player, match);
            case MOB:
                return new MobFighter(context, player, match);
            case ASTA:
                if (level == 1) {
                    return new AstaFighter(context, player, match);
                }
                if (level == 2) {
                    return new AstaFighterForm2(context, player, match);
                }
            case YUNO:
                if (level == 1) {
                    return new Yuno1Fighter(context, player, match);
                }
                if (level == 2) {
                    return new YunoFighter(context, player, match);
                }
            case YAMI:
                return new Yami1Fighter(context, player, match);
            case MELIODAS:
                return new MeliodasFighter(context, player, match);
            case BAN:
                return new BanFighter(context, player, match);
            case KING:
                return new KingFighter1(context, player, match);
            case ESCANOR:
                return new EscanorSkill(context, player, match);
            case TSUNA:
                return new TsunaFighter1(context, player, match);
            case GOKUDERA:
                return new GokuderaFighter(context, player, match);
            case YAMAMOTO:
                return new Yamamoto1Fighter(context, player, match);
            case PEGASUS:
                return new Pegasus1State(context, player, match);
            case HYOGA:
                return new HyogaFighter(context, player, match);
            case LEO:
                return new LeoStage1(context, player, match);
            case PISCES:
                return new Pisces1State(context, player, match);
            case SHIRYU:
                return new ShiryuFighter(context, player, match);
            case ORION:
                return new Orion1State(context, player, match);
            case KENSHIN:
                return new KenshinFighter(context, player, match);
            case VEGETA:
                if (level == 1) {
                    return new VegetaStage1(context, player, match);
                }
                if (level == 2) {
                    return new VegetaStage2(context, player, match);
                }
                if (level == 3) {
                    return new VegetaStage3(context, player, match);
                }
                if (level == 4) {
                    return new Vegeta4Skill(context, player, match);
                }
                if (level == 5) {
                    return new Vegeta5Skill(context, player, match);
                }
                if (level == 6) {
                    return new Vegeta6Skill(context, player, match);
                }
            case GOHAN:
                if (level == 1) {
                    return new GohanFighter(context, player, match);
                }
                if (level == 2) {
                    return new Gohan2State(context, player, match);
                }
                if (level == 3) {
                    return new Gohan3State(context, player, match);
                }
                if (level == 4) {
                    return new GohanForm4(context, player, match);
                }
            case PICCOLO:
                return new Piccolo1State(context, player, match);
            case FRIEZA:
                if (level == 1) {
                    return new FriezaSkill(context, player, match);
                }
                if (level == 2) {
                    return new Frieza2Fighter(context, player, match);
                }
            case CELL:
                return new CellCharacter(context, player, match);
            case JIREN:
                return new JirenFighter(context, player, match);
            case ZORO:
                return new ZoroState(context, player, match);
            case SANJI:
                return new SanjiFighter(context, player, match);
            case KATAKURI:
                return new KatakuriFighter(context, player, match);
            case ITADORI:
                return new ItadoriSpecial(context, player, match);
            case MEGUMI:
                return new Megumi1Fighter(context, player, match);
            case GOJO:
                return new GojoForm1(context, player, match);
            // Constants without a case, such as MISSING, return null, so callers must check the
            // result.
            default:
                return null;
        }
        return new RukiaSpecial(context, player, match);
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Loads the first slot's atlas and its variant, then the other slots with the skip rules that
     * disposeAssets mirrors. The location and music are loaded separately by loadLocationAsset and
     * chooseBattleTheme.
     */
    public void loadAssets(GameRoot game) {
        Gdx.app.log("MatchData", firstFileName());
        game.ui.load(firstFileName() + ".txt", TextureAtlas.class);
        if (this.firstHasVariant) {
            game.ui.load(firstAltFileName() + ".txt", TextureAtlas.class);
        }
        if (this.teamMatch) {
            game.ui.load(thirdFileName() + ".txt", TextureAtlas.class);
            if (this.thirdHasVariant) {
                game.ui.load(thirdAltFileName() + ".txt", TextureAtlas.class);
            }
            // Example: first naruto1, third sasuke1 and second sasuke1 skips the second slot,
            // because the third slot already loaded sasuke1.txt. The second's variant is skipped
            // along with it.
            if (!firstFileName().equals(secondFileName()) && !thirdFileName().equals(secondFileName())) {
                game.ui.load(secondFileName() + ".txt", TextureAtlas.class);
                if (this.secondHasVariant) {
                    game.ui.load(secondAltFileName() + ".txt", TextureAtlas.class);
                }
            }
            if (!firstFileName().equals(fourthFileName()) && !thirdFileName().equals(fourthFileName())) {
                game.ui.load(fourthFileName() + ".txt", TextureAtlas.class);
                if (this.fourthHasVariant) {
                    game.ui.load(fourthAltFileName() + ".txt", TextureAtlas.class);
                    // These returns end the teamMatch branch, so the single-stage block below runs
                    // only when teamMatch is false.
                    return;
                }
                return;
            }
            return;
        }
        // A single match compares the second slot with the first only, the same rule disposeAssets
        // applies.
        if (!firstFileName().equals(secondFileName())) {
            game.ui.load(secondFileName() + ".txt", TextureAtlas.class);
            if (this.secondHasVariant) {
                game.ui.load(secondAltFileName() + ".txt", TextureAtlas.class);
            }
        }
    }

    /**
     * Loads with a different class per location: LUCY as a TextureAtlas from .txt and all others
     * as a Texture from .jpg. disposeAssets uses the same split when unloading.
     */
    public void loadLocationAsset(GameRoot game) {
        if (isLucyLocation()) {
            game.ui.load("location_" + locationKey() + ".txt", TextureAtlas.class);
        } else {
            game.ui.load("location_" + locationKey() + ".jpg", Texture.class);
        }
    }

    /**
     * nextInt(3) + 1 yields 1, 2 or 3. The number is stored in battleTheme so that disposeAssets
     * later unloads the same track.
     */
    public void chooseBattleTheme(GameRoot game) {
        Random random = new Random();
        this.battleTheme = random.nextInt(3) + 1;
        switch (this.battleTheme) {
            case 1:
                game.ui.load("battle1.ogg", Music.class);
                return;
            case 2:
                game.ui.load("battle2.ogg", Music.class);
                return;
            case 3:
                game.ui.load("battle3.ogg", Music.class);
                return;
            case 4:
                game.ui.load("battle4.ogg", Music.class);
                return;
            default:
                return;
        }
    }

    /**
     * Applies the same conditions as the second and fourth part of loadAssets, but loads nothing
     * for the first and third slots. It still compares against their stems to decide what to skip.
     */
    public void loadSecondaryAssets(GameRoot game) {
        if (this.teamMatch) {
            if (!firstFileName().equals(secondFileName()) && !thirdFileName().equals(secondFileName())) {
                game.ui.load(secondFileName() + ".txt", TextureAtlas.class);
                if (this.secondHasVariant) {
                    game.ui.load(secondAltFileName() + ".txt", TextureAtlas.class);
                }
            }
            if (!firstFileName().equals(fourthFileName()) && !thirdFileName().equals(fourthFileName())) {
                game.ui.load(fourthFileName() + ".txt", TextureAtlas.class);
                if (this.fourthHasVariant) {
                    game.ui.load(fourthAltFileName() + ".txt", TextureAtlas.class);
                    return;
                }
                return;
            }
            return;
        }
        if (!firstFileName().equals(secondFileName())) {
            game.ui.load(secondFileName() + ".txt", TextureAtlas.class);
            if (this.secondHasVariant) {
                game.ui.load(secondAltFileName() + ".txt", TextureAtlas.class);
            }
        }
    }

    /**
     * Rebuilds allPairs from candidates with one FighterSlot per non-empty frame, where level is
     * the frame index plus 1. Example: a candidate with frameCount 3 whose frame 1 is empty adds
     * levels 1 and 3. The current second pair is then put in the history, so the next
     * pickSecondPair will not hand it out again.
     */
    public void buildCandidatePairs() {
        this.allPairs = new ArrayList();
        for (int i = 0; i < this.candidates.size(); i++) {
            for (int j = 0; j < ((FrameInfo) this.candidates.get(i)).frameCount; j++) {
                if (!((FrameInfo) this.candidates.get(i)).isFrameEmpty(j)) {
                    this.allPairs.add(new FighterSlot(((FrameInfo) this.candidates.get(i)).type, j + 1));
                }
            }
        }
        this.usedPairs.add(new FighterSlot(this.secondFighter, this.secondLevel));
    }

    public void setLocation(Location l) {
        this.location = l;
    }

    /**
     * Continue goes to the game with the same match and its loaded assets. Restart unloads them
     * and starts over at MODE_NORMAL.
     */
    public void bindNormalListener(final GameRoot game, final TournamentMatch match) {
        match.listener = new RoundListener() {
            @Override
            public void onRestart() {
                // As in the other restart listeners, the receiving instance's files are unloaded
                // before the fresh match is built.
                TournamentMatch.this.disposeAssets(game);
                TournamentMatch next = new TournamentMatch();
                next.gameMode = TournamentMatch.MODE_NORMAL;
                next.teamMatch = match.teamMatch;
                game.setScreen(new CharacterSelectScreen(game, 0, next, false));
            }

            @Override
            public void onContinue() {
                // Continue keeps the match, so its slot settings and loaded assets carry into
                // LevelScreen.
                game.setScreen(new LevelScreen(game, match));
            }

            @Override
            public void onExit() {
                TournamentMatch.this.disposeAssets(game);
                game.setScreen(new MainMenuScreen(game));
            }
        };
    }

    /**
     * Example: (NARUTO, 3) sets firstHasVariant to true and firstVariant to 4, so loadAssets loads
     * naruto3.txt and naruto4.txt. (NARUTO, 2) leaves firstVariant at its earlier value and loads
     * only naruto2.txt.
     */
    public void setFirstFighter(Fighter fighter, int level) {
        this.firstFighter = fighter;
        this.firstLevel = level;
        this.firstHasVariant = hasVariant(fighter, level);
        if (this.firstHasVariant) {
            this.firstVariant = variantOf(fighter, level);
        }
    }

    /**
     * A plain fighter/level pair with no equals override, so ArrayList lookups would compare
     * identity; the history and shuffle loops compare both fields directly instead.
     */
    public static class FighterSlot {
        Fighter fighter;
        int level;

        public FighterSlot(Fighter f, int l) {
            this.fighter = f;
            this.level = l;
        }
    }
}
