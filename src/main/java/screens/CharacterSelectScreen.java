/*
 * A pre-match selection screen where players pick fighters, their variants and a location, and
 * where profile coins unlock locked cards. Each render advances stateTime, then updateSelection
 * scrolls the character grid and drives the waiting and loading phases, then drawScreen draws
 * whatever screenState calls for. Touches reach five controls through stage, built in
 * buildButtons; while the unlock dialog is open, its own InputAdapter takes all input instead.
 * Listeners and draw methods share the pick state in fields (phase, per-player indices and
 * variants, transitionProgress, slideProgress), so listeners change it and the next frame's
 * drawing follows it.
 */
package screens;

import app.timer.CircleControl;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.SpriteControl;
import app.timer.TextControl;
import app.progress.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Random;

public class CharacterSelectScreen implements Screen {
    public final int UNLOCK_COST_BASE = 2000;
    public final int UNLOCK_COST_STEP = 1500;
    /**
     * getLocationCost returns this value, and both the dialog text and the Unlock button read the
     * price through that method, so the shown and charged prices are the same.
     */
    public final int LOCATION_COST = 5000;
    public final int STATE_FIRST = 0;
    public final int STATE_SECOND = 1;
    public final int STATE_THIRD = 2;
    public final int STATE_FOURTH = 3;
    public final int STATE_FIFTH = 4;
    public final int STATE_SIXTH = 5;
    public final int STATE_SEVENTH = 6;
    /**
     * Holds SlotActor entries in grid order and is read by casting at each use. Card i sits at row
     * i / (cardsPerRow + 1) and column i % (cardsPerRow + 1), so card 15 is row 2, column 1.
     * buildCharacterCards replaces the whole list after each purchase.
     */
    ArrayList characterCards;
    /**
     * Holds MenuButton entries, three per row (locationsPerRow + 1). buildLocationCards rebuilds
     * it after a location purchase.
     */
    ArrayList locationCards;
    /**
     * Together with assetsLoaded this gates loading in PHASE_WAITING: updateSelection queues the
     * battle assets only when confirmed is true and nothing has been queued yet.
     */
    boolean confirmed = false;
    boolean assetsLoaded = false;
    private final GameRoot game;
    /**
     * Seconds summed in render. Every idle-animation keyframe and the loading-dot cycle read it,
     * so all cards animate on one shared clock.
     */
    float stateTime = 0f;
    /**
     * Rebuilt by updateSelection only when dotCount changes, so the string is not rebuilt on every
     * frame.
     */
    String loadingDots = ".";
    int dotCount = 0;
    /**
     * Created at the end of buildButtons. Listeners and updateSelection read its touchPoint, which
     * is in viewport coordinates.
     */
    private ControlInput stage;
    /**
     * The match being set up. The right arrow writes each pick into it, buildCharacterCards
     * refills its candidates, and loadBattleAssets reads file names from it.
     */
    TournamentMatch selection;
    /**
     * Fixed 800x480 camera. Every hard-coded position in this class assumes that space.
     */
    private OrthographicCamera viewport;
    Sprite tableBg, bgWhite, tableBgFadeOut, whiteBg, whiteLine, whiteLineSmall, lockIcon;
    private ArrayList buttons = new ArrayList();
    private ArrayList overlays = new ArrayList();
    Sprite coinIcon, coinBarLeft, coinBarRight;
    /**
     * Fighter from the last selectCharacter call. The right arrow commits it to selection together
     * with pickedVariant.
     */
    TournamentMatch.Fighter pendingCharacter = TournamentMatch.Fighter.ICHIGO;
    /**
     * Variants count from 1 (7 - 6 is 1). Draw code reads idleAnimations.get(variant - 1), so a
     * stored 0 would ask for index -1.
     */
    int pickedVariant = 7 - 6, player1Variant = 7 - 6, player1PartnerVariant = 7 - 6, player2Variant = 7 - 6, player2PartnerVariant = 7 - 6;
    /**
     * Indices into characterCards. pickingIndex is the card whose variant strip the strip control
     * hit-tests; 7 is also the card the right arrow preselects for player 2.
     */
    int pickingIndex = 7, player1Index = 7, player2Index = 7, player1PartnerIndex = 7, player2PartnerIndex = 7;
    TournamentMatch.Fighter pendingCharacterType = TournamentMatch.Fighter.ICHIGO;
    /**
     * Target of the unlock dialog, set by setPendingSlot. variantLevel 1 means the base character;
     * a higher value names strip slot variantLevel - 1, which payForVariant unlocks.
     */
    int variantLevel = 1, selectedCardIndex = 7;
    /**
     * currentLocation is the highlighted pick. previousLocation is the one just left, which
     * drawLocationCards shrinks back as locationSlideProgress rises.
     */
    TournamentMatch.Location currentLocation = TournamentMatch.Location.DEEP_FORREST, previousLocation = TournamentMatch.Location.DEEP_FORREST;
    /**
     * The locked location the dialog is about: the index anchors the dialog line and particle
     * effect, and the value is what payForLocation adds to the profile.
     */
    int pendingLocationIndex = 0;
    TournamentMatch.Location pendingLocation = TournamentMatch.Location.DEEP_FORREST;
    /**
     * unlockedLocationCount is refreshed by buildLocationCards. phase holds a PHASE_* value and
     * mode a MODE_* value, both compared throughout the listeners and draw code.
     */
    int unlockedLocationCount = 0, phase = 0, mode;
    boolean pendingLock = false, pendingUnlock = false;
    /**
     * Rows hold cardsPerRow + 1 cards because col runs from 0 up to cardsPerRow before wrapping,
     * and locationsPerRow works the same way. maxRows bounds the draw loops and the scroll range.
     */
    int maxRows = 14, cardsPerRow = 6, locationRows = 3, locationsPerRow = 2;
    /**
     * transitionProgress (0 to 1) drives the current tween. slideProgress is -1 while idle; from 0
     * to 1 it slides between the grid and the location view. locationSlideProgress animates the
     * location highlight.
     */
    float transitionProgress = 0f, slideProgress = -1f, locationSlideProgress = 0f;
    /**
     * The forward path is player 1, optional partner 1, player 2, optional partner 2, then
     * location. PHASE_WAITING and PHASE_LOADING only draw the table and status text.
     */
    private static final int
            PHASE_PLAYER1 = 0,
            PHASE_PARTNER1 = 1,
            PHASE_PLAYER2 = 2,
            PHASE_PARTNER2 = 3,
            PHASE_LOCATION = 4,
            PHASE_WAITING = 5,
            PHASE_LOADING = 6;
    private static final int
            MODE_SPLIT = 0,
            MODE_TWO_PLAYER = 1,
            MODE_NET_BATTLE = 2;
    /**
     * Stored in confirmState when the location is confirmed. A nonzero confirmState makes the
     * finished location slide lead to STATE_NEXT instead of back to the grid.
     */
    private static final int
            CONFIRM_LOCATION = 1;
    /**
     * Set by startUnlockEffect and cleared by updateUnlockEffect once the effect completes, or by
     * hide.
     */
    boolean particlesActive = false;
    Sprite topBanner, bottomBanner;
    /**
     * Loaded in the constructor, disposed and nulled in hide, and loaded again in show if it is
     * null.
     */
    ParticleEffect unlockEffect;
    /**
     * The dialog's visible flag is the source of truth for the open state; its progress drives the
     * line animation and its buttonOffset slides Unlock and Cancel apart.
     */
    AnimatedLine unlockDialog;
    /**
     * confirmState stays 0 until the location is confirmed. unlockTier runs from 1 to 4 and is set
     * by computeUnlockTier from the unlocked count.
     */
    int confirmState = 0, unlockTier = 0;
    /**
     * Tracks drags on the grid. Its minScroll and maxScroll clamp card 0's centerY, and every
     * other card's y follows from card 0.
     */
    SwipeTracker scroller;
    /**
     * Shows short popups. drawScreen updates it last inside the batch, so it appears above
     * everything else.
     */
    AdPopup messageBox;
    /**
     * animStep indexes the ANIM_* steps of the intro and outro tweens and may step one past either
     * end; screenState holds a STATE_* value chosen in drawScreen.
     */
    int animStep = 0, screenState = 0;
    private static final int
            STATE_INTRO = 0,
            STATE_SELECT = 1,
            STATE_RETURN = 2,
            STATE_CONTINUE = 3,
            STATE_NEXT = 4;
    /**
     * Steps of the intro tween in forward order. The outro uses only ANIM_TO_SELECT through
     * ANIM_BOTTOM_BAR and moves on from ANIM_SLOTS_APPEAR without drawing.
     */
    private static final int
            ANIM_TO_SELECT = 0,
            ANIM_BG_EXPAND = 1,
            ANIM_TABLE_EXPAND = 2,
            ANIM_SIDE_STRIPS = 3,
            ANIM_BOTTOM_BAR = 4,
            ANIM_SLOTS_APPEAR = 5,
            ANIM_CONTENT_IN = 6,
            ANIM_DONE = 7;


    /**
     * Builds everything the draw code touches before the first render: controls and stage,
     * sprites, the particle effect, the dialog and both card lists. Without skipAnims the field
     * defaults apply: STATE_INTRO at ANIM_TO_SELECT in PHASE_PLAYER1.
     */
    CharacterSelectScreen(GameRoot game, int mode, TournamentMatch selection, boolean skipAnims) {
        this.game = game;
        this.mode = mode;
        this.selection = selection;
        viewport = new OrthographicCamera();
        // y points up with the origin at the bottom left, so larger y values in this class are
        // higher on screen.
        viewport.setToOrtho(false, 800, 480);
        // Must run before anything reads stage. The arrow and shuffle sprites come from the
        // vfx.txt atlas that game.ui already holds.
        buildButtons(game.ui.get("vfx.txt", TextureAtlas.class));
        GameRoot.activate(GameRoot.menuMusic);
        tableBg = game.atlas.createSprite("table_bg_black");
        bgWhite = game.atlas.createSprite("bg_white");
        tableBgFadeOut = game.atlas.createSprite("table_bg_fade_out");
        whiteBg = game.atlas.createSprite("white_bg");
        whiteLine = game.atlas.createSprite("white_line");
        whiteLineSmall = game.atlas.createSprite("white_line_small");
        lockIcon = game.atlas.createSprite("lock");
        unlockEffect = new ParticleEffect();
        // The second argument is the directory the particle images are loaded from.
        unlockEffect.load(Gdx.files.internal("effects" + "/" + "unlock" + ".party"), Gdx.files.internal("effects"));
        unlockDialog = new AnimatedLine(game, 340, 160);
        // Needs unlockDialog and viewport, both set above, because the dialog's touch callback
        // unprojects through viewport.
        createUnlockDialog();
        coinIcon = game.atlas.createSprite("coin");
        coinBarLeft = game.atlas.createSprite("black_fade_out");
        // The right-hand bar gets a negative width, so it draws mirrored on the other side of the
        // coin counter.
        coinBarLeft.setSize(240,40);
        coinBarRight = game.atlas.createSprite("black_fade_out");
        coinBarRight.setSize(-240,40);
        // Runs after selection is stored because it refills selection.candidates. characterCards
        // is still null here, so the grid starts with card 0 at y 348.
        buildCharacterCards();
        buildLocationCards();
        // Restores the four picks from the given selection and opens directly on the location
        // phase with the forward outro. Partner picks are restored only for teamMatch matches.
        if (skipAnims) {
            slideProgress = -1f;
            transitionProgress = 0f;
            animStep = ANIM_TO_SELECT;
            screenState = STATE_CONTINUE;
            phase = PHASE_LOCATION;
            TournamentMatch match = selection;
            player1Variant = match.firstLevel;
            player2Variant = match.secondLevel;
            // The fighter is mapped through its name to a card type; indexOfCharacter falls back
            // to card 0 when no card has that type.
            player1Index = indexOfCharacter(TournamentMatch.Fighter.valueOf(match.firstFighter.name()));
            player2Index = indexOfCharacter(TournamentMatch.Fighter.valueOf(match.secondFighter.name()));
            if (match.teamMatch) {
                player1PartnerVariant = match.thirdLevel;
                player2PartnerVariant = match.fourthLevel;
                player1PartnerIndex = indexOfCharacter(TournamentMatch.Fighter.valueOf(match.thirdFighter.name()));
                player2PartnerIndex = indexOfCharacter(TournamentMatch.Fighter.valueOf(match.fourthFighter.name()));
            }
        }
        // Bounds for card 0's centerY: 348 and 348 + (14 - 4) * 72 = 1068, so the grid can rise by
        // ten rows to bring the lower rows into view.
        scroller = new SwipeTracker(348, 348 + (maxRows - 4) * 72);
        messageBox = new AdPopup(game, "Msg");
        topBanner = game.atlas.createSprite("bg1");
        // setRegionHeight keeps the region's starting row, so topBanner becomes the first 96 rows
        // of bg1.
        TextureRegion topBannerTexture = new TextureRegion(topBanner);
        float bannerHeight = 96f;
        topBannerTexture.setRegionHeight((int) bannerHeight);
        topBanner = new Sprite(topBannerTexture);
        topBanner.setBounds(400, 200, topBannerTexture.getRegionWidth(), topBannerTexture.getRegionHeight());
        bottomBanner = game.atlas.createSprite("bg1");
        TextureRegion bottomBannerTexture = new TextureRegion(bottomBanner);
        // Moves the start down by the region height minus 96, so bottomBanner covers the last 96
        // rows; a 480-row region starts 384 rows lower.
        bottomBannerTexture.setRegionY((int) (bottomBannerTexture.getRegionY() + (bottomBannerTexture.getRegionHeight() - bannerHeight)));
        bottomBannerTexture.setRegionHeight((int) bannerHeight);
        bottomBanner = new Sprite(bottomBannerTexture);
        bottomBanner.setBounds(400, 200, bottomBannerTexture.getRegionWidth(), bottomBannerTexture.getRegionHeight());
    }

    // While the unlock dialog is open, a touch outside its button closes it.
    private boolean isDialogActive() {
        if (unlockDialog.visible) {
            if (!unlockDialog.button.hitTest(stage.touchPoint)) {
                setDialogOpen(false);
            }
            // Returns true even when this touch closed the dialog, so the caller drops the touch
            // instead of acting on it.
            return true;
        } else return false;
    }


    /**
     * Recomputes unlockTier first, because the darkening below depends on it. Each card is placed
     * from startY by row and column and its frameInfo is added to selection.candidates in the same
     * order.
     */
    private void buildCharacterCards() {
        computeUnlockTier();
        // Reuses card 0's current y when rebuilding, so a purchase does not reset how far the grid
        // is scrolled.
        float startY = characterCards != null ? ((SlotActor) characterCards.get(0)).centerY : 348;
        characterCards = new ArrayList<>();
        selection.candidates = new ArrayList<>();
        int row = 0, col = 0;
        for (int i = 0; i < Game.Profile.getCharacters().size(); i++) {
            characterCards.add(new SlotActor(game.atlas,
                    Game.Profile.getCharacters().keyAt(i),
                    Game.Profile.getCharacters().valueAt(i),
                    80 * col + 160, startY - row * 72));
            // Tier 1 darkens cards below 7 and above 27, tier 2 darkens those above 41, tier 3
            // those above 69, and tier 4 none. With 5 unlocked, tier 2 darkens card 42 onward.
            if (unlockTier == 1) {
                if (i < 7 || i > 27)
                    ((SlotActor) characterCards.get(i)).darken();
            } else if (unlockTier == 2) {
                if (i > 41)
                    ((SlotActor) characterCards.get(i)).darken();
            } else if (unlockTier == 3) {
                if (i > 69)
                    ((SlotActor) characterCards.get(i)).darken();
            }
            selection.candidates.add(((SlotActor) characterCards.get(characterCards.size() - 1)).frameInfo);
            // With cardsPerRow 6, col wraps after 6, so card 7 starts row 1 at x 160 and y startY
            // - 72, and card 13 ends it at x 640.
            if (col >= cardsPerRow) {
                row++;
                col = 0;
            } else col++;
        }
    }

    /**
     * Places locations three per row at x 213.5, 400.5 and 587.5, starting at y 336 and stepping
     * down 96. Card 4 lands at (400.5, 240).
     */
    private void buildLocationCards() {
        locationCards = new ArrayList<>();
        unlockedLocationCount = 0;
        int row = 0, col = 0;
        for (int i = 0; i < Game.Profile.getLocations().size(); i++) {
            locationCards.add(new MenuButton(game.atlas,
                    Game.Profile.getLocations().keyAt(i),
                    Game.Profile.getLocations().valueAt(i),
                    col * 187 + 213.5f, 336 - row * 96));
            // Counts only unlocked locations; pickRandomLocation returns early when this is below
            // 2.
            if (!((MenuButton) locationCards.get(i)).isLocked()) unlockedLocationCount++;
            if (col >= locationsPerRow) {
                row++;
                col = 0;
            } else col++;
        }
    }

    /**
     * Lays the grid out from its home at (160, 348) scaled by progress, ignoring the scrolled
     * centerY values. At progress 0 every card stacks on the first slot; at 0.5 card 8 (row 1,
     * column 1) is at (200, 312) and at 1 it is at (240, 276).
     */
    private void drawCharacterCards(float progress) {
        int row = 0, col = 0;
        for (int i = 0; i < characterCards.size(); i++) {
            Gdx.app.log("CharacterSelectScreen", ((SlotActor) characterCards.get(i)).frameInfo.animationName);
            // startsEmpty cards are drawn first, then the table background over them, then the
            // remaining cards on top, so locked cards show behind the tinted table.
            if (((SlotActor) characterCards.get(i)).startsEmpty) {
                GameRoot.drawCentered(((SlotActor) characterCards.get(i)).idleAnimation.getKeyFrame(stateTime),
                        160f + 80 * col * progress, 348f - row * 72 * progress);
            }
            col++;
            if (col > cardsPerRow) {
                row++;
                col = 0;
            }
        }
        GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
        row = 0;
        col = 0;
        for (int i = 0; i < characterCards.size(); i++) {
            if (!((SlotActor) characterCards.get(i)).startsEmpty) {
                GameRoot.drawCentered(((SlotActor) characterCards.get(i)).idleAnimation.getKeyFrame(stateTime),
                        160f + 80 * col * progress, 348f - row * 72 * progress);
            }
            col++;
            if (col > cardsPerRow) {
                row++;
                col = 0;
            }
        }
    }

    /**
     * Grows or shrinks the dialog line each frame from the visible flag, so closing animates out.
     * The line runs to the card or strip slot the dialog is about; text and buttons appear only
     * once progress reaches 0.9.
     */
    private void drawUnlockDialog(float delta) {
        if (unlockDialog.visible) {
            unlockDialog.expand(delta);
        } else {
            unlockDialog.contract(delta);
        }
        if (unlockDialog.progress > 0) {
            if (phase == PHASE_LOCATION) {
                unlockDialog.drawLine(((MenuButton) locationCards.get(pendingLocationIndex)).centerX,
                        ((MenuButton) locationCards.get(pendingLocationIndex)).centerY);
            } else {
                // A transformation slot anchors the line on the strip instead of the card: slot
                // variantLevel - 1 on the left at 50 + 64 * (variantLevel - 1), so variantLevel 3
                // gives x 178; on the right at 750 minus the same amount, giving x 622.
                if (variantLevel - 1 > 0) {
                    if (phase == PHASE_PLAYER1 || phase == PHASE_PARTNER1) {
                        unlockDialog.drawLine(50 + 64 * (variantLevel - 1), 425);
                    } else if (phase == PHASE_PLAYER2 || phase == PHASE_PARTNER2) {
                        unlockDialog.drawLine(750 - 64 * (variantLevel - 1), 425);
                    }
                } else {
                    unlockDialog.drawLine(((SlotActor) characterCards.get(selectedCardIndex)).centerX,
                            ((SlotActor) characterCards.get(selectedCardIndex)).centerY);
                }
            }
        }
        if (unlockDialog.progress >= 0.9f) {
            // Slides the buttons from their home: Unlock moves left by up to 40 and the Cancel or
            // Ok text moves right by up to 40 from x 440.
            unlockDialog.buttonOffset = advanceProgress(delta, unlockDialog.buttonOffset);
            if (phase == PHASE_LOCATION) {
                GameRoot.drawTextCentered(GameRoot.font25, "Location Locked", 400, 310);
                GameRoot.drawTextCentered(GameRoot.font20, "This costs " + getLocationCost() + " coins", 400, 260);
                GameRoot.drawTextCentered(GameRoot.font20, "You have " + Game.Profile.getCoins() + " coins", 400, 230);
            } else {
                // slotState 0 is the purchasable case with prices, 2 is unavailable, and 1 is
                // hidden, showing how many more unlocks the card needs.
                if (((SlotActor) characterCards.get(selectedCardIndex)).slotState == 0) {
                    if (variantLevel - 1 == 0) {
                        GameRoot.drawTextCentered(GameRoot.font25, "Character Locked", 400, 310);
                        GameRoot.drawTextCentered(GameRoot.font20, "This costs " + (2000) + " coins to unlock", 400, 260);
                    } else {
                        GameRoot.drawTextCentered(GameRoot.font25, "Transformation Locked", 400, 310);
                        GameRoot.drawTextCentered(GameRoot.font20, "This costs " + getVariantCost() + " coins", 400, 260);
                    }
                    GameRoot.drawTextCentered(GameRoot.font20, "You have " + Game.Profile.getCoins() + " coins", 400, 230);
                } else {
                    if (((SlotActor) characterCards.get(selectedCardIndex)).slotState == 2) {
                        GameRoot.drawTextCentered(GameRoot.font25, "Character Unavailable", 400, 310);
                        GameRoot.drawTextCentered(GameRoot.font20, "This character will be available to", 400, 260);
                        GameRoot.drawTextCentered(GameRoot.font20, "unlock in one of the future updates", 400, 230);
                    } else if (((SlotActor) characterCards.get(selectedCardIndex)).slotState == 1) {
                        GameRoot.drawTextCentered(GameRoot.font25, "Hidden", 400, 310);
                        GameRoot.drawTextLeft(GameRoot.font20, "Unlock ", 281, 260);
                        GameRoot.font25.setColor(0.8f, 0, 0.2f, 1);
                        // The count is drawn in a larger red font between the two text pieces; the
                        // font colour is reset right after because fonts are shared statics.
                        GameRoot.drawTextLeft(GameRoot.font25, getRemainingUnlocks(selectedCardIndex) + "", 351, 262);
                        GameRoot.font25.setColor(1, 1, 1, 1);
                        GameRoot.drawTextLeft(GameRoot.font20, " more characters", 370, 260);
                        GameRoot.drawTextCentered(GameRoot.font20, "to make this character available", 400, 230);
                    }
                }
            }
            // Only a purchasable card gets the Unlock button plus Cancel; every other case shows
            // just Ok, and the button's listener then closes the dialog.
            if (((SlotActor) characterCards.get(selectedCardIndex)).slotState == 0) {
                GameRoot.font20.setColor(0.8f, 0, 0.2f, 1);
                unlockDialog.button.draw();
                unlockDialog.button.setPosition(unlockDialog.button.homeX -
                        unlockDialog.buttonOffset * 40, unlockDialog.button.homeY);
                GameRoot.font20.setColor(1, 1, 1, 1);
                GameRoot.drawTextCentered(GameRoot.font20, "Cancel",
                        400 + 40 + unlockDialog.buttonOffset * 40, 180);
            } else {
                GameRoot.font20.setColor(1, 1, 1, 1);
                GameRoot.drawTextCentered(GameRoot.font20, "Ok",
                        400 + 40 + unlockDialog.buttonOffset * 40, 180);
            }
        }
    }

    // Draws the locked cards in the visible band, beneath the table background.
    private void updateVisibleCards() {
        int ind = 0;
        // Walks rows and columns in the same order as buildCharacterCards, so ind always equals
        // the card index and stops when the list ends.
        for (int row = 0; row < maxRows; row++) for (int col = 0; col <= cardsPerRow; col++) {
            if (ind >= characterCards.size()) return;
            // A card more than one row (72) above scroller.minScroll is skipped but still counted.
            // The first card more than 288 (four rows) below ends the loop, because later cards
            // only sit lower.
            if (((SlotActor) characterCards.get(ind)).centerY > scroller.minScroll + 72);
            else if (((SlotActor) characterCards.get(ind)).centerY < scroller.minScroll - 288) return;
            else if (((SlotActor) characterCards.get(ind)).startsEmpty) {
                ((SlotActor) characterCards.get(ind)).draw(GameRoot.batch, stateTime, 1);
            }
            ind++;
        }
    }

    /**
     * Draws only locked location cards, passing the same progress value for both arguments.
     * drawSelection calls it before the table background, so these cards sit under the table.
     */
    private void updateLocationCards(float delta) {
        int ind = 0;
        for (int row = 0; row < locationRows; row++) for (int col = 0; col <= locationsPerRow; col++) {
            if (ind >= locationCards.size()) return;
            if (((MenuButton) locationCards.get(ind)).locked) {
                ((MenuButton) locationCards.get(ind)).draw(GameRoot.batch, delta, delta);
            }
            ind++;
        }
    }

    /**
     * Puts a half-size lock at (+15, -23) from every startsEmpty card, whatever the scroll band;
     * only the ANIM_CONTENT_IN step uses it.
     */
    private void drawLockIcons() {
        int ind = 0;
        for (int row = 0; row < maxRows; row++) {
            for (int col = 0; col <= cardsPerRow; col++) {
                if (ind < characterCards.size()) {
                    if (((SlotActor) characterCards.get(ind)).startsEmpty) {
                        GameRoot.drawCenteredScaledXY(lockIcon,
                                ((SlotActor) characterCards.get(ind)).centerX + 15,
                                ((SlotActor) characterCards.get(ind)).centerY - 23,
                                0.5f, 0.5f);
                    }
                    ind++;
                }
            }
        }
    }

    /**
     * Uses the same band as updateVisibleCards, with centerY from minScroll - 288 to minScroll +
     * 72. Cards without startsEmpty are drawn; the others only get a lock icon, because their art
     * was drawn under the table.
     */
    private void drawVisibleCards() {
        int ind = 0;
        for (int row = 0; row < maxRows; row++) {
            for (int col = 0; col <= cardsPerRow; col++) {
                if (ind >= characterCards.size()) return;
                if (((SlotActor) characterCards.get(ind)).centerY > scroller.minScroll + 72);
                else if (((SlotActor) characterCards.get(ind)).centerY < scroller.minScroll - 288) return;
                else {
                    if (!((SlotActor) characterCards.get(ind)).startsEmpty) {
                        ((SlotActor) characterCards.get(ind)).draw(GameRoot.batch, stateTime, 1);
                    } else {
                        GameRoot.drawCenteredScaledXY(lockIcon,
                                ((SlotActor) characterCards.get(ind)).centerX + 15,
                                ((SlotActor) characterCards.get(ind)).centerY - 23,
                                0.5f, 0.5f);
                    }
                }
                ind++;
            }
        }
    }

    /**
     * Draws unlocked locations at the given size, defers the current one, and gives each locked
     * slot a full-size lock icon. A current location not found among unlocked cards leaves
     * selected at 0.
     */
    private void drawLocationCards(float delta) {
        int ind = 0, selected = 0;
        for (int row = 0; row < locationRows; row++) for (int col = 0; col <= locationsPerRow; col++) {
            if (ind >= locationCards.size()) break;
            if (!((MenuButton) locationCards.get(ind)).locked) {
                if (currentLocation == ((MenuButton) locationCards.get(ind)).location) {
                    selected = ind;
                } else if (previousLocation == ((MenuButton) locationCards.get(ind)).location) {
                    ((MenuButton) locationCards.get(ind)).draw(GameRoot.batch,
                            0.1f * (1 - locationSlideProgress) + delta,
                            0.1f * (1 - locationSlideProgress) + delta);
                } else {
                    ((MenuButton) locationCards.get(ind)).draw(GameRoot.batch, delta, delta);
                }
            } else {
                GameRoot.drawCenteredScaledXY(lockIcon, ((MenuButton) locationCards.get(ind)).centerX,
                        ((MenuButton) locationCards.get(ind)).centerY, 1, 1);
            }
            ind++;
        }
        // the selected location is drawn last, on top of the others
        ((MenuButton) locationCards.get(selected)).draw(GameRoot.batch,
                delta + 0.15f * locationSlideProgress, delta + 0.15f * locationSlideProgress);
    }

    /**
     * Uses the same index bounds as the tier darkening: above 69 needs 14 unlocks, above 41 needs
     * 8, else 3. With countUnlocked 5 and index 50 this returns 8 - 5 = 3.
     */
    private int getRemainingUnlocks(int index) {
        int count = countUnlocked();
        if (index > 69) return 14 - count;
        else if (index > 41) return 8 - count;
        else return 3 - count;
    }

    private int getLocationCost() {
        return LOCATION_COST;
    }

    /**
     * Linear search by fighter type. Returns 0 when nothing matches, so callers always get a valid
     * card.
     */
    private int indexOfCharacter(TournamentMatch.Fighter name) {
        for (int i = 0; i < characterCards.size(); i++) {
            if (((SlotActor) characterCards.get(i)).frameInfo.type == name) return i;
        }
        return 0;
    }

    /**
     * 500 per variant level plus 1500: level 2 costs 2500 and level 3 costs 3000.
     */
    private int getVariantCost() {
        return variantLevel * 500 + 500 * 3;
    }

    /**
     * Counts the "1" tokens in every space-separated character value string, then subtracts 2.
     * Values "1 0" and "1 1" give 3 tokens and a result of 1.
     */
    private int countUnlocked() {
        int p = 0;
        for (int i = 0; i < Game.Profile.getCharacters().size(); i++) {
            String[] tokens = Game.Profile.getCharacters().valueAt(i).split(" ");
            for (int j = 0; j < tokens.length; j++) {
                if (tokens[j].equals("1")) p++;
            }
        }
        // TournamentScreen2 receives countUnlocked() + 2, which is the raw token count again.
        p -= 2;
        return p;
    }

    /**
     * Adds five controls in a fixed order: 0 right arrow, 1 left arrow, 2 grid area, 3 variant
     * strip, 4 shuffle. drawSelection draws and moves them by index, so that order must hold.
     */
    private void buildButtons(TextureAtlas atlas) {
        buttons.add(new SpriteControl(740, 55, atlas.createSprite("right"),
                new Control.ControlListener() {
                    // Commits the pending pick for the current phase and moves forward. A phase
                    // change is followed by a preselection and a reset of transitionProgress so
                    // the new strip animates in.
                    @Override public void onPress() {
                        if (isDialogActive()) return;
                        GameRoot.playSound(GameRoot.clickSound);
                        if (phase == PHASE_PLAYER1) {
                            selection.setFirstFighter(pendingCharacter, pickedVariant);
                            if (selection.teamMatch) {
                                phase = PHASE_PARTNER1;
                                // The partner phase opens with card 15 preselected at variant 1;
                                // phase is set first because selectCharacter writes into the
                                // current phase's fields.
                                selectCharacter(((SlotActor) characterCards.get(15)).frameInfo.type, 1, 15);
                            } else if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                                // Without a partner, a tournament goes from player 1 straight to
                                // the slide toward locations.
                                slideProgress = 0f;
                            } else {
                                phase = PHASE_PLAYER2;
                                selectCharacter(((SlotActor) characterCards.get(7)).frameInfo.type, 1, 7);
                            }
                            transitionProgress = 0f;
                        } else if (phase == PHASE_PARTNER1) {
                            selection.setThirdFighter(pendingCharacter, pickedVariant);
                            // The sameness check runs after setThirdFighter, so a rejected pick is
                            // still stored in selection while the phase stays PHASE_PARTNER1.
                            if (selection.firstFighter == selection.thirdFighter &&
                                    selection.firstLevel == selection.thirdLevel) {
                                messageBox.showMessage("Team Members can't be the same");
                                return;
                            }
                            if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                                slideProgress = 0f;
                            } else {
                                phase = PHASE_PLAYER2;
                                selectCharacter(((SlotActor) characterCards.get(7)).frameInfo.type, 1, 7);
                            }
                            transitionProgress = 0f;
                        } else if (phase == PHASE_PLAYER2) {
                            // Ignores the press while a slide is running, so player 2 cannot be
                            // committed twice during the transition.
                            if (slideProgress >= 0) return;
                            selection.setSecondFighter(pendingCharacter, pickedVariant);
                            if (selection.teamMatch) {
                                phase = PHASE_PARTNER2;
                                selectCharacter(((SlotActor) characterCards.get(15)).frameInfo.type, 1, 15);
                            } else slideProgress = 0;
                            transitionProgress = 0f;
                        } else if (phase == PHASE_PARTNER2) {
                            selection.setFourthFighter(pendingCharacter, pickedVariant);
                            if (selection.secondFighter == selection.fourthFighter &&
                                    selection.secondLevel == selection.fourthLevel) {
                                messageBox.showMessage("Team Members can't be the same");
                                return;
                            }
                            slideProgress = 0f;
                            transitionProgress = 0f;
                        } else if (phase == PHASE_LOCATION) {
                            // Stores the location and marks it confirmed; the slide that follows
                            // in drawSelection then sends the screen to STATE_NEXT.
                            selection.setLocation(currentLocation);
                            confirmState = CONFIRM_LOCATION;
                            slideProgress = 0f;
                            transitionProgress = 0f;
                        }
                    }

                    @Override
                    public void onTap() {

                    }

                    @Override
                    public void onRelease() {

                    }
                }));
        // Steps back one phase and restores that phase's earlier pick from the stored index and
        // variant. From player 1 it starts the reversed intro.
        buttons.add(new SpriteControl(60, 55, atlas.createSprite("left"),
                new Control.ControlListener() {
                    @Override public void onPress() {
                        if (isDialogActive()) return;
                        GameRoot.playSound(GameRoot.backClickSound);
                        if (phase == PHASE_PLAYER1) {
                            screenState = STATE_RETURN;
                            transitionProgress = 0f;
                        } else if (phase == PHASE_PARTNER1) {
                            phase = PHASE_PLAYER1;
                            transitionProgress = 0f;
                            // phase changes before selectCharacter, so the restored pick lands in
                            // the player 1 fields rather than the partner's.
                            selectCharacter(selection.firstFighter, player1Variant, player1Index);
                        } else if (phase == PHASE_PLAYER2) {
                            // In a net battle, going back from player 2 enters PHASE_WAITING
                            // instead of reopening player 1.
                            if (mode == MODE_NET_BATTLE) {
                                phase = PHASE_WAITING;
                            } else {
                                transitionProgress = 0f;
                                if (selection.teamMatch) {
                                    phase = PHASE_PARTNER1;
                                    selectCharacter(selection.thirdFighter, player1PartnerVariant, player1PartnerIndex);
                                } else {
                                    phase = PHASE_PLAYER1;
                                    selectCharacter(selection.firstFighter, player1Variant, player1Index);
                                }
                            }
                        } else if (phase == PHASE_PARTNER2) {
                            phase = PHASE_PLAYER2;
                            transitionProgress = 0f;
                            selectCharacter(selection.secondFighter, player2Variant, player2Index);
                        } else if (phase == PHASE_LOCATION) {
                            // Only starts the slide back to the grid when no slide is running;
                            // confirmState is still 0, so drawSelection returns to a character
                            // phase.
                            if (slideProgress == -1) {
                                transitionProgress = 0f;
                                slideProgress = 0;

                            }
                        }
                    }

                    @Override
                    public void onTap() {

                    }

                    @Override
                    public void onRelease() {

                    }
                }));
        // Invisible 560x288 circle control over the grid. Press starts scroll tracking; release
        // either ends a drag or acts on the card under the touch.
        buttons.add(
                new CircleControl(400, 240, 560, 288, new Control.ControlListener() {
                    @Override
                    public void onPress() {
                        if (isDialogActive()) return;
                        scroller.begin(stage.touchPoint, ((SlotActor) characterCards.get(0)).centerY);
                        if (phase == PHASE_PLAYER1 || phase == PHASE_PLAYER2 ||
                                phase == PHASE_PARTNER1 || phase == PHASE_PARTNER2) {
                            for (int i = 0; i < characterCards.size(); i++) {
                                // A press only plays the click sound; choosing waits for release
                                // so the same touch can turn into a scroll.
                                if ((((SlotActor) characterCards.get(i)).hitTest(stage.touchPoint))) {
                                    GameRoot.playSound(GameRoot.clickSound);
                                    return;
                                }
                            }
                        } else if (phase == PHASE_LOCATION) {
                            for (int i = 0; i < locationCards.size(); i++) {
                                if ((((MenuButton) locationCards.get(i)).hitTest(stage.touchPoint))) {
                                    GameRoot.playSound(GameRoot.clickSound);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onTap() {

                    }

                    @Override
                    public void onRelease() {
                        if (isDialogActive()) return;
                        scroller.sample(stage.touchPoint);
                        // A release that ended a drag selects nothing; updateSelection has already
                        // moved the grid.
                        if (scroller.swiped) {
                            return;
                        }
                        if (phase == PHASE_PLAYER1 || phase == PHASE_PLAYER2 ||
                                phase == PHASE_PARTNER1 || phase == PHASE_PARTNER2) {
                            for (int i = 0; i < characterCards.size(); i++) {
                                if ((((SlotActor) characterCards.get(i)).hitTest(stage.touchPoint))) {
                                    // A startsEmpty card opens the dialog aimed at its base
                                    // character (variant 1); any other card becomes the pick with
                                    // variant 1.
                                    if (((SlotActor) characterCards.get(i)).startsEmpty) {
                                        setDialogOpen(true);
                                        setPendingSlot(i, ((SlotActor) characterCards.get(i)).frameInfo.type, 1);
                                    } else selectCharacter(((SlotActor) characterCards.get(i)).frameInfo.type,
                                            1, i);
                                    return;
                                }
                            }
                        } else if (phase == PHASE_LOCATION) {
                            for (int i = 0; i < locationCards.size(); i++) {
                                if ((((MenuButton) locationCards.get(i)).hitTest(stage.touchPoint))) {
                                    // A locked location opens the dialog and records its index and
                                    // value; an unlocked one becomes the highlighted choice.
                                    if (((MenuButton) locationCards.get(i)).locked) {
                                        setDialogOpen(true);
                                        pendingLocationIndex = i;
                                        pendingLocation = ((MenuButton) locationCards.get(i)).location;
                                    } else {
                                        setPendingLocation(((MenuButton) locationCards.get(i)).location);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }));
        // Invisible 700x72 control over the variant strip at y 425. It hit-tests the variants of
        // the card at pickingIndex and does not stop at the first match, so a touch exactly on a
        // shared edge matches both slots and the later one wins.
        buttons.add(new CircleControl(400, 425, 700, 72, new Control.ControlListener() {
            @Override
            public void onPress() {
                if (isDialogActive()) return;
                if (phase == PHASE_PLAYER1 || phase == PHASE_PARTNER1) {
                    for (int i = 0; i < ((SlotActor) characterCards.get(pickingIndex)).frameInfo.frameCount; i++) {
                        // Strip slot i covers 18 + 64i to 18 + 64(i + 1) on stage.touchPoint.x.
                        // Slot 0 spans 18..82 and slot 1 spans 82..146, matching the slots
                        // drawSlotLeft places at 50 + 64i. Variants are stored numbered from 1, as
                        // i + 1.
                        if (stage.touchPoint.x >= 18 + 64 * i && stage.touchPoint.x <= 18 + 64 * (i + 1)) {
                            GameRoot.playSound(GameRoot.clickSound);
                            // A locked variant opens the dialog for slot i + 1 and returns without
                            // changing the pick.
                            if (((SlotActor) characterCards.get(pickingIndex)).isEmptyFrame(i)) {
                                setDialogOpen(true);
                                setPendingSlot(pickingIndex, ((SlotActor) characterCards.get(pickingIndex)).frameInfo.type, i + 1);
                                return;
                            } else {
                                pickedVariant = i + 1;
                                if (phase == PHASE_PARTNER1) player1PartnerVariant = i + 1;
                                else player1Variant = i + 1;
                            }
                        }
                    }
                } else if (phase == PHASE_PLAYER2 || phase == PHASE_PARTNER2) {
                    for (int i = 0; i < ((SlotActor) characterCards.get(pickingIndex)).frameInfo.frameCount; i++) {
                        // Right-side slot i spans 782 - 64 * (i + 1) to 782 - 64 * i, so slot 0
                        // covers 718 to 782 and slot 1 covers 654 to 718, matching drawSlotRight
                        // at 750 - 64 * i.
                        if (stage.touchPoint.x >= 782 - 64 * (i + 1) && stage.touchPoint.x <= 782 - 64 * i) {
                            GameRoot.playSound(GameRoot.clickSound);
                            if (((SlotActor) characterCards.get(pickingIndex)).isEmptyFrame(i)) {
                                setDialogOpen(true);
                                setPendingSlot(pickingIndex, ((SlotActor) characterCards.get(pickingIndex)).frameInfo.type, i + 1);
                                return;
                            } else {
                                pickedVariant = i + 1;
                                if (phase == PHASE_PARTNER2) player2PartnerVariant = i + 1;
                                else player2Variant = i + 1;
                            }
                        }
                    }
                }
            }

            @Override
            public void onTap() {

            }

            @Override
            public void onRelease() {

            }
        }));
        // The shuffle button picks at random; drawSelection moves it beside whichever strip is
        // active.
        buttons.add(new SpriteControl(750, 410, atlas.createSprite("shuffle"),
                new Control.ControlListener() {
                    @Override
                    public void onPress() {
                        if (isDialogActive()) return;
                        GameRoot.playSound(GameRoot.clickSound);
                        randomizePick();
                    }

                    @Override
                    public void onTap() {

                    }

                    @Override
                    public void onRelease() {

                    }
                }));
        // ControlInput hit-tests the controls through viewport, so touchPoint is in the same
        // 800x480 space as the positions above.
        stage = new ControlInput(buttons, viewport);
    }

    /**
     * Plays the ANIM_* steps one at a time, each running transitionProgress from 0 to 1. Reverse
     * plays each step backwards and counts animStep down; drawScreen leaves the animation once
     * animStep passes its end.
     */
    private void drawIntroAnimation(float delta, boolean reverse) {
        float progress = transitionProgress;
        int dir = 1;
        if (reverse) {
            progress = 1 - transitionProgress;
            dir = -1;
        }
        GameRoot.drawCentered(game.backgroundShade, 400, 240);
        switch (animStep) {
            case ANIM_TO_SELECT:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 1, 4.5f * progress);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 1, 4.5f * progress);
                // The != 1 test works because advanceProgress clamps to exactly 1. At 60 fps each
                // plain step takes about eight frames.
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_BG_EXPAND:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 1 + 7.75f * progress, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 1 + 7.75f * progress, 4.5f);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 385, progress * 0.7f, 1);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 95, progress * 0.7f, 1);
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_TABLE_EXPAND:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 8.75f + 3.75f * progress, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 120 - 60 * 2 * progress / 2, 240, progress, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 680 + 60 * 2 * progress / 2, 240, -progress, 4.5f);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 385, 0.7f + progress * 0.3f, 1);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 95, 0.7f + progress * 0.3f, 1);
                // advanceProgress multiplies by 8 again, so this step moves 64 per second and
                // finishes in about one frame at 60 fps.
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta * 8, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_SIDE_STRIPS:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 12.5f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 60, 240, 1, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 740, 240, -1, 4.5f);
                GameRoot.drawCentered(whiteLine, 400, 385);
                GameRoot.drawCentered(whiteLine, 400, 95);
                GameRoot.drawCenteredScaledXY(whiteLineSmall, 400.5f, 55, 1, progress);
                // Moves 32 per second, about half as long as the table step's 64.
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta * 4, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_BOTTOM_BAR:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 12.5f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 60, 240, 1, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 740, 240, -1, 4.5f);
                GameRoot.drawCentered(whiteLine, 400, 385);
                GameRoot.drawCentered(whiteLine, 400, 95);
                GameRoot.drawCentered(whiteLineSmall, 400.5f, 55);
                // A tournament shows only player 1's slots (358 and, with partners, 290); other
                // modes add the mirrored player 2 slots at 442 and 510.
                if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                    GameRoot.drawCenteredScaledXY(whiteBg, 358, 55, progress, progress);
                    if (selection.teamMatch)
                        GameRoot.drawCenteredScaledXY(whiteBg, 290, 55, progress, progress);
                } else {
                    GameRoot.drawCenteredScaledXY(whiteBg, 358, 55, progress, progress);
                    GameRoot.drawCenteredScaledXY(whiteBg, 442, 55, progress, progress);
                    if (selection.teamMatch) {
                        GameRoot.drawCenteredScaledXY(whiteBg, 290, 55, progress, progress);
                        GameRoot.drawCenteredScaledXY(whiteBg, 510, 55, progress, progress);
                    }
                }
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_SLOTS_APPEAR:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 12.5f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 60, 240, 1, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 740, 240, -1, 4.5f);
                GameRoot.drawCentered(whiteLine, 400, 385);
                // The grid spreads out from the first slot as progress rises, using the two-pass
                // drawing in drawCharacterCards.
                drawCharacterCards(progress);
                GameRoot.drawCentered(bottomBanner, 400, 48);
                // tableBg is shared, so its alpha is dropped for the banner tint and restored
                // before the next full-strength draw.
                tableBg.setAlpha(0.6f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 48, 12.5f, 1.5f);
                tableBg.setAlpha(1);
                GameRoot.drawCentered(whiteLine, 400, 95);
                GameRoot.drawCentered(whiteLineSmall, 400.5f, 55);
                if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                    GameRoot.drawCentered(whiteBg, 358, 55);
                    if (selection.teamMatch)
                        GameRoot.drawCentered(whiteBg, 290, 55);
                } else {
                    GameRoot.drawCentered(whiteBg, 358, 55);
                    GameRoot.drawCentered(whiteBg, 442, 55);
                    if (selection.teamMatch) {
                        GameRoot.drawCentered(whiteBg, 290, 55);
                        GameRoot.drawCentered(whiteBg, 510, 55);
                    }
                }
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_CONTENT_IN:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 12.5f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 60, 240, 1, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 740, 240, -1, 4.5f);
                GameRoot.drawCentered(whiteLine, 400, 385);
                drawCharacterCards(1);
                drawLockIcons();
                GameRoot.drawCentered(topBanner, 400, 432);
                GameRoot.drawCentered(bottomBanner, 400, 48);
                // drawCharacterStrip also advances transitionProgress, so in this step the tween
                // moves faster than in the plain steps.
                drawCharacterStrip(delta, true, player1Index);
                tableBg.setAlpha(0.6f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 432, 12.5f, 1.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 48, 12.5f, 1.5f);
                tableBg.setAlpha(1);
                GameRoot.drawCentered(whiteLine, 400, 95);
                GameRoot.drawCentered(whiteLineSmall, 400.5f, 55);
                if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                    GameRoot.drawCentered(whiteBg, 358, 55);
                    if (selection.teamMatch)
                        GameRoot.drawCentered(whiteBg, 290, 55);
                } else {
                    GameRoot.drawCentered(whiteBg, 358, 55);
                    GameRoot.drawCentered(whiteBg, 442, 55);
                    if (selection.teamMatch) {
                        GameRoot.drawCentered(whiteBg, 290, 55);
                        GameRoot.drawCentered(whiteBg, 510, 55);
                    }
                }
                drawSlotLeft(true, player1Index);
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            // Moves animStep past the end in either direction; the forward intro is already left
            // at ANIM_CONTENT_IN, so this case only runs if animStep is set here directly.
            case ANIM_DONE:
                animStep = ANIM_DONE + dir;
                break;
        }
    }

    /**
     * A tournament loads only player 1's side. The second and fourth fighters' atlases are skipped
     * when their file name matches the first or third. Locations with an atlas load the .txt file;
     * others load a .jpg.
     */
    private void loadBattleAssets() {
        // Only queues each file on game.ui; nothing is ready until game.ui.update() reports done
        // in updateSelection.
        game.ui.load(selection.firstFileName() + ".txt", TextureAtlas.class);
        if (selection.firstHasVariant)
            game.ui.load(selection.firstAltFileName() + ".txt", TextureAtlas.class);
        if (selection.teamMatch) {
            game.ui.load(selection.thirdFileName() + ".txt", TextureAtlas.class);
            if (selection.thirdHasVariant)
                game.ui.load(selection.thirdAltFileName() + ".txt", TextureAtlas.class);
        }
        // Outside a tournament the opponent's atlases are queued too, skipping files already
        // queued for player 1's side.
        if (selection.gameMode != TournamentMatch.MODE_TOURNAMENT) {
            if (!selection.firstFileName().equals(selection.secondFileName())) {
                game.ui.load(selection.secondFileName() + ".txt", TextureAtlas.class);
                if (selection.secondHasVariant)
                    game.ui.load(selection.secondAltFileName() + ".txt", TextureAtlas.class);
            }
            if (selection.teamMatch && !selection.thirdFileName().equals(selection.fourthFileName())) {
                game.ui.load(selection.fourthFileName() + ".txt", TextureAtlas.class);
                if (selection.fourthHasVariant)
                    game.ui.load(selection.fourthAltFileName() + ".txt", TextureAtlas.class);
            }
        }
        // isLucyLocation decides whether the location is an atlas or a single .jpg texture, so the
        // two branches queue different asset types.
        if (selection.isLucyLocation())
            game.ui.load("location_" + selection.locationKey() + ".txt", TextureAtlas.class);
        else game.ui.load("location_" + selection.locationKey() + ".jpg", Texture.class);
        Random rand = new Random();
        // nextInt(3) + 1 yields 1, 2 or 3, and the matching battle track is queued; the chosen
        // number stays on selection.
        selection.battleTheme = rand.nextInt(3) + 1;
        switch (selection.battleTheme) {
            case 1:
                game.ui.load("battle1.ogg", Music.class);
                break;
            case 2:
                game.ui.load("battle2.ogg", Music.class);
                break;
            case 3:
                game.ui.load("battle3.ogg", Music.class);
                break;
            case 4:
                game.ui.load("battle4.ogg", Music.class);
                break;
        }
        // Set as soon as every file has been queued on game.ui. The loading phase then waits on
        // game.ui.update() before moving on.
        assetsLoaded = true;
    }

    /**
     * The first argument is a frame delta: it advances the shared transitionProgress at half the
     * usual rate and writes it back. It then draws the variant slots from 1 up that are empty
     * frames, at 50 + 64 * i * progress, so with progress 0.5 slot 2 sits at x 114. Reverse slides
     * them back in.
     */
    private void drawCharacterStrip(float progress, boolean reverse, int index) {
        progress = advanceProgress(progress / 2, transitionProgress);
        transitionProgress = progress;
        if (reverse) progress = 1 - progress;
        int i = ((SlotActor) characterCards.get(index)).frameInfo.frameCount - 1;
        for (; i > 0; i--) {
            if (((SlotActor) characterCards.get(index)).isEmptyFrame(i))
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(index)).idleAnimations.get(i).getKeyFrame(stateTime),
                        50 + 64 * i * progress, 425, 1, 1);
        }
    }

    /**
     * Mirror of drawCharacterStrip: slots go leftwards from x 750 and are drawn with a horizontal
     * scale of -1.
     */
    private void drawCharacterStripFlipped(float progress, boolean reverse, int index) {
        progress = advanceProgress(progress / 2, transitionProgress);
        transitionProgress = progress;
        if (reverse) progress = 1 - progress;
        int i = ((SlotActor) characterCards.get(index)).frameInfo.frameCount - 1;
        for (; i > 0; i--) {
            if (((SlotActor) characterCards.get(index)).isEmptyFrame(i))
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(index)).idleAnimations.get(i).getKeyFrame(stateTime),
                        750 - 64 * i * progress, 425, -1, 1);
        }
    }

    /**
     * Uses the same first five steps as the intro. The constructor's skipAnims path plays it
     * forward from ANIM_TO_SELECT, and STATE_NEXT plays it backwards from ANIM_BOTTOM_BAR.
     */
    private void drawOutroAnimation(float delta, boolean reverse) {
        float progress = transitionProgress;
        int dir = 1;
        if (reverse) {
            progress = 1 - transitionProgress;
            dir = -1;
        }
        GameRoot.drawCentered(game.backgroundShade, 400, 240);
        switch (animStep) {
            case ANIM_TO_SELECT:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 1, 4.5f * progress);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 1, 4.5f * progress);
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_BG_EXPAND:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 1 + 7.75f * progress, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 1 + 7.75f * progress, 4.5f);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 385, progress * 0.7f, 1);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 95, progress * 0.7f, 1);
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_TABLE_EXPAND:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 8.75f + 3.75f * progress, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 120 - 60 * 2 * progress / 2, 240, progress, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 680 + 60 * 2 * progress / 2, 240, -progress, 4.5f);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 385, 0.7f + progress * 0.3f, 1);
                GameRoot.drawCenteredScaledXY(whiteLine, 400, 95, 0.7f + progress * 0.3f, 1);
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta * 8, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_SIDE_STRIPS:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 12.5f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 60, 240, 1, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 740, 240, -1, 4.5f);
                GameRoot.drawCentered(whiteLine, 400, 385);
                GameRoot.drawCentered(whiteLine, 400, 95);
                GameRoot.drawCenteredScaledXY(whiteLineSmall, 400.5f, 55, 1, progress);
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta * 4, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;
            case ANIM_BOTTOM_BAR:
                GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 12.5f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 60, 240, 1, 4.5f);
                GameRoot.drawCenteredScaledXY(tableBgFadeOut, 740, 240, -1, 4.5f);
                GameRoot.drawCentered(whiteLine, 400, 385);
                GameRoot.drawCentered(whiteLine, 400, 95);
                GameRoot.drawCentered(whiteLineSmall, 400.5f, 55);
                if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                    GameRoot.drawCenteredScaledXY(whiteBg, 358, 55, progress, progress);
                    if (selection.teamMatch)
                        GameRoot.drawCenteredScaledXY(whiteBg, 290, 55, progress, progress);
                } else {
                    GameRoot.drawCenteredScaledXY(whiteBg, 358, 55, progress, progress);
                    GameRoot.drawCenteredScaledXY(whiteBg, 442, 55, progress, progress);
                    if (selection.teamMatch) {
                        GameRoot.drawCenteredScaledXY(whiteBg, 290, 55, progress, progress);
                        GameRoot.drawCenteredScaledXY(whiteBg, 510, 55, progress, progress);
                    }
                }
                if (transitionProgress != 1) transitionProgress = advanceProgress(delta, transitionProgress);
                else {
                    transitionProgress = 0f;
                    animStep += dir;
                }
                break;

            // Steps on without drawing; STATE_CONTINUE leaves as soon as animStep passes
            // ANIM_BOTTOM_BAR.
            case ANIM_SLOTS_APPEAR:
                animStep += dir;
                break;
        }
    }

    /**
     * Places the particle burst at the same anchor the dialog line uses (location card, strip slot
     * or grid card), then restarts it.
     */
    private void startUnlockEffect() {
        if (phase == PHASE_LOCATION)
            unlockEffect.setPosition(((MenuButton) locationCards.get(pendingLocationIndex)).centerX,
                    ((MenuButton) locationCards.get(pendingLocationIndex)).centerY);
        else {
            if (variantLevel - 1 > 0) {
                if (phase == PHASE_PLAYER1 || phase == PHASE_PARTNER1) {
                    unlockEffect.setPosition(50 + 64 * (variantLevel - 1), 425);
                } else if (phase == PHASE_PLAYER2 || phase == PHASE_PARTNER2) {
                    unlockEffect.setPosition(750 - 64 * (variantLevel - 1), 425);
                }
            } else {
                unlockEffect.setPosition(((SlotActor) characterCards.get(selectedCardIndex)).centerX,
                        ((SlotActor) characterCards.get(selectedCardIndex)).centerY);
            }
        }
        unlockEffect.reset();
        particlesActive = true;
    }

    /**
     * Clears the frame, sets blending, and draws everything inside one batch: the background, the
     * part chosen by screenState, the coin counter and the message box.
     */
    private void drawScreen(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Colour uses normal alpha blending while the alpha channel adds the source fully and
        // keeps the rest of the destination.
        Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        viewport.update();
        GameRoot.batch.begin();
        game.background.draw(GameRoot.batch);
        switch (screenState) {
            case STATE_INTRO:
                drawIntroAnimation(delta, false);
                // The forward intro ends after ANIM_SLOTS_APPEAR and leaves animStep at
                // ANIM_CONTENT_IN; STATE_RETURN starts its reverse run from there.
                if (animStep > ANIM_SLOTS_APPEAR) {
                    screenState = STATE_SELECT;
                    transitionProgress = 0f;
                }
                break;
            case STATE_RETURN:
                drawIntroAnimation(delta, true);
                // Reached when the reversed intro steps below 0. MODE_SPLIT goes to mode select;
                // otherwise a tournament returns to TournamentScreen2 and other rounds to
                // IntroScreen.
                if (animStep < ANIM_TO_SELECT) {
                    if (mode == MODE_SPLIT)
                        game.setScreen(new MainMenuScreen(game));
                    else {
                        if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                            game.setScreen(new TournamentScreen2(game, countUnlocked() + 2));
                        } else game.setScreen(new IntroScreen(game));
                    }
                }
                break;
            case STATE_CONTINUE:
                drawOutroAnimation(delta, false);
                // The skipAnims path ends here once the bottom bar has appeared and goes straight
                // to selection in PHASE_LOCATION.
                if (animStep > ANIM_BOTTOM_BAR) {
                    screenState = STATE_SELECT;
                }
                break;
            case STATE_NEXT:
                drawOutroAnimation(delta, true);
                // Reached when the reversed outro steps below ANIM_TO_SELECT after the location is
                // confirmed.
                if (animStep < 0) {
                    if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                        game.setScreen(new TournamentScreen(game, selection));
                    } else game.setScreen(new DifficultySelectScreen(game, selection, mode));
                }
                break;
            case STATE_SELECT:
                drawSelection(delta);
                break;
        }
        // Player 2 phases draw the coin counter at the top left, opposite player 2's strip, with
        // the bar's x sliding from 0 to 120 as transitionProgress rises; the other phases draw it
        // fixed at the top right.
        if (phase == PHASE_PLAYER2 || phase == PHASE_PARTNER2) {
            GameRoot.drawCentered(coinBarRight, transitionProgress * 120, 450);
            GameRoot.drawCenteredScaled(coinIcon, 20, 450, 0.3f);
            GameRoot.drawTextLeft(GameRoot.font25, Game.Profile.getCoins() + "", 40, 450);
        } else {
            GameRoot.drawCentered(coinBarLeft, 680, 450);
            GameRoot.drawCenteredScaled(coinIcon, 780, 450, 0.3f);
            GameRoot.drawTextRight(GameRoot.font25, Game.Profile.getCoins() + "", 760, 450);
        }
        // Updated at double speed and drawn last inside the batch.
        messageBox.update(delta * 2);
        GameRoot.batch.end();
    }

    /**
     * Draws the backdrop, then the phase's content, then banners, strips, slots and bottom-bar
     * portraits, then arrows, dialog, particles and labels, so later layers cover earlier ones.
     */
    private void drawSelection(float delta) {
        GameRoot.drawCenteredScaledXY(bgWhite, 400, 240, 12.5f, 4.5f);
        GameRoot.drawCenteredScaledXY(tableBgFadeOut, 60, 240, 1, 4.5f);
        GameRoot.drawCenteredScaledXY(tableBgFadeOut, 740, 240, -1, 4.5f);
        switch (phase) {
            case PHASE_PLAYER1:
            case PHASE_PARTNER1:
                // In other modes outside a tournament, player 1 phases only draw the grid and never
                // slide to locations from here.
                if (mode != MODE_TWO_PLAYER &&
                        selection.gameMode != TournamentMatch.MODE_TOURNAMENT) {
                    updateVisibleCards();
                    GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                    drawVisibleCards();
                    break;
                }
                // Only a tournament, or MODE_TWO_PLAYER, gets here. The slide hides the grid and
                // switches to PHASE_LOCATION once it reaches 1.
                if (slideProgress >= 0) {
                    slideProgress = advanceProgress(delta / 2, slideProgress);
                    drawCharacterCards(1 - slideProgress);
                    if (slideProgress >= 1) {
                        slideProgress = -1;
                        transitionProgress = 0f;
                        phase = PHASE_LOCATION;
                    }
                } else {
                    updateVisibleCards();
                    GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                    drawVisibleCards();
                }
                break;
            case PHASE_PLAYER2:
            case PHASE_PARTNER2:
                // After player 2 (or partner 2) is committed, the grid shrinks toward the first
                // slot, then the phase switches to PHASE_LOCATION with slideProgress back at -1.
                if (slideProgress >= 0) {
                    slideProgress = advanceProgress(delta / 2, slideProgress);
                    drawCharacterCards(1 - slideProgress);
                    if (slideProgress >= 1) {
                        slideProgress = -1;
                        transitionProgress = 0f;
                        phase = PHASE_LOCATION;
                    }
                } else {
                    updateVisibleCards();
                    GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                    drawVisibleCards();
                }
                break;
            case PHASE_LOCATION:
                // A running slide first fades the location cards out with 1 - transitionProgress.
                // Only when transitionProgress is 1 does it branch: a confirmed location leaves
                // for STATE_NEXT, otherwise the grid grows back.
                if (slideProgress >= 0) {
                    transitionProgress = advanceProgress(delta, transitionProgress);
                    if (1 - transitionProgress <= 0) {
                        if (confirmState != 0) {
                            transitionProgress = 0;
                            screenState = STATE_NEXT;
                            // The outro restarts at ANIM_BOTTOM_BAR with transitionProgress at 0,
                            // so it plays backwards from the bar down to ANIM_TO_SELECT.
                            animStep = ANIM_BOTTOM_BAR;
                            GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                        } else {
                            slideProgress = advanceProgress(delta / 2, slideProgress);
                            drawCharacterCards(slideProgress);
                            if (slideProgress >= 1) {
                                slideProgress = -1;
                                transitionProgress = 0f;
                                // Going back returns to the phase that led to the location view.
                                // Outside two-player and a tournament that is a player 2 phase;
                                // otherwise it is player 1 or the partner phase.
                                if (mode != MODE_TWO_PLAYER &&
                                        selection.gameMode != TournamentMatch.MODE_TOURNAMENT) {
                                    if (selection.teamMatch) phase = PHASE_PARTNER2;
                                    else phase = PHASE_PLAYER2;
                                } else {
                                    if (selection.teamMatch) phase = PHASE_PARTNER1;
                                    else phase = PHASE_PLAYER1;
                                }
                            }
                        }
                    } else {
                        updateLocationCards(1 - transitionProgress);
                        GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                        drawLocationCards(1 - transitionProgress);
                    }
                } else {
                    // With no slide running, the cards and the highlight tween grow to full size
                    // and then stay at 1.
                    transitionProgress = advanceProgress(delta, transitionProgress);
                    locationSlideProgress = advanceProgress(delta, locationSlideProgress);
                    updateLocationCards(transitionProgress);
                    GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                    drawLocationCards(transitionProgress);
                }
                break;
            case PHASE_WAITING:
            case PHASE_LOADING:
                GameRoot.drawCenteredScaledXY(tableBg, 400, 240, 8.75f, 4.5f);
                break;
        }
        GameRoot.drawCentered(topBanner, 400, 432);
        GameRoot.drawCentered(bottomBanner, 400, 48);
        // Only the active phase's strip is drawn. Player 2's strip collapses while a slide is
        // running because reverse follows slideProgress >= 0.
        if (phase == PHASE_PLAYER1) {
            drawCharacterStrip(delta, false, player1Index);
        } else if (phase == PHASE_PARTNER1) {
            drawCharacterStrip(delta, false, player1PartnerIndex);
        } else if (phase == PHASE_PLAYER2) {
            drawCharacterStripFlipped(delta, slideProgress >= 0, player2Index);
        } else if (phase == PHASE_PARTNER2) {
            drawCharacterStripFlipped(delta, slideProgress >= 0, player2PartnerIndex);
        }
        tableBg.setAlpha(0.6f);
        GameRoot.drawCenteredScaledXY(tableBg, 400, 432, 12.5f, 1.5f);
        GameRoot.drawCenteredScaledXY(tableBg, 400, 48, 12.5f, 1.5f);
        tableBg.setAlpha(1);
        GameRoot.drawCentered(whiteLine, 400, 385);
        GameRoot.drawCentered(whiteLine, 400, 95);
        GameRoot.drawCentered(whiteLineSmall, 400.5f, 55);
        if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
            GameRoot.drawCentered(whiteBg, 358, 55);
            if (selection.teamMatch)
                GameRoot.drawCentered(whiteBg, 290, 55);
        } else {
            GameRoot.drawCentered(whiteBg, 358, 55);
            GameRoot.drawCentered(whiteBg, 442, 55);
            if (selection.teamMatch) {
                GameRoot.drawCentered(whiteBg, 290, 55);
                GameRoot.drawCentered(whiteBg, 510, 55);
            }
        }
        // Bottom-bar portraits sit at 358 (player 1), 290 (partner 1), 442 (player 2) and 510
        // (partner 2), the player 2 side mirrored. They use variant - 1 because variants count
        // from 1.
        if (phase == PHASE_PLAYER1) {
            if (mode == MODE_TWO_PLAYER) drawSlotLeft(slideProgress >= 0, player1Index);
            else drawSlotLeft(false, player1Index);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1Index)).idleAnimations.get(player1Variant - 1).getKeyFrame(stateTime),
                    358, 55, 1, 1);
            if (mode == MODE_TWO_PLAYER)
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player2Index)).idleAnimations.get(player2Variant - 1).getKeyFrame(stateTime),
                        442, 55, -1, 1);
        } else if (phase == PHASE_PARTNER1) {
            drawSlotLeft(false, player1PartnerIndex);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1Index)).idleAnimations.get(player1Variant - 1).getKeyFrame(stateTime),
                    358, 55, 1, 1);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1PartnerIndex)).idleAnimations.get(player1PartnerVariant - 1).getKeyFrame(stateTime),
                    290, 55, 1, 1);
        } else if (phase == PHASE_PLAYER2) {
            drawSlotRight(slideProgress >= 0, player2Index);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1Index)).idleAnimations.get(player1Variant - 1).getKeyFrame(stateTime),
                    358, 55, 1, 1);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player2Index)).idleAnimations.get(player2Variant - 1).getKeyFrame(stateTime),
                    442, 55, -1, 1);
            if (selection.teamMatch)
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1PartnerIndex)).idleAnimations.get(player1PartnerVariant - 1).getKeyFrame(stateTime),
                        290, 55, 1, 1);
        } else if (phase == PHASE_PARTNER2) {
            drawSlotRight(slideProgress >= 0, player2PartnerIndex);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1Index)).idleAnimations.get(player1Variant - 1).getKeyFrame(stateTime),
                    358, 55, 1, 1);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1PartnerIndex)).idleAnimations.get(player1PartnerVariant - 1).getKeyFrame(stateTime),
                    290, 55, 1, 1);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player2Index)).idleAnimations.get(player2Variant - 1).getKeyFrame(stateTime),
                    442, 55, -1, 1);
            GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player2PartnerIndex)).idleAnimations.get(player2PartnerVariant - 1).getKeyFrame(stateTime),
                    510, 55, -1, 1);
        } else {
            if (selection.gameMode == TournamentMatch.MODE_TOURNAMENT) {
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1Index)).idleAnimations.get(player1Variant - 1).getKeyFrame(stateTime),
                        358, 55, 1, 1);
                if (selection.teamMatch)
                    GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1PartnerIndex)).idleAnimations.get(player1PartnerVariant - 1).getKeyFrame(stateTime),
                            290, 55, 1, 1);
            } else {
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1Index)).idleAnimations.get(player1Variant - 1).getKeyFrame(stateTime),
                        358, 55, 1, 1);
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player2Index)).idleAnimations.get(player2Variant - 1).getKeyFrame(stateTime),
                        442, 55, -1, 1);
                if (selection.teamMatch) {
                    GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player1PartnerIndex)).idleAnimations.get(player1PartnerVariant - 1).getKeyFrame(stateTime),
                            290, 55, 1, 1);
                    GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(player2PartnerIndex)).idleAnimations.get(player2PartnerVariant - 1).getKeyFrame(stateTime),
                            510, 55, -1, 1);
                }
            }
        }
        // Draws only the two arrows; controls 2 and 3 are invisible touch areas, and the shuffle
        // button is drawn per phase below.
        for (int i = 0; i < 2; i++) {
            ((Control) buttons.get(i)).draw();
        }
        // The dialog and particles come after the slots and portraits so they stay on top.
        drawUnlockDialog(delta);
        updateUnlockEffect(delta);
        switch (phase) {
            case PHASE_PLAYER1:
            case PHASE_PARTNER1:
                // With a partner slot at 290, the label moves left to 170 to clear it; the player
                // 2 label mirrors this at 630.
                if (selection.teamMatch)
                    GameRoot.drawTextCentered(GameRoot.font25, "Player 1", 170, 55);
                else GameRoot.drawTextCentered(GameRoot.font25, "Player 1", 209, 55);
                ((Control) buttons.get(4)).setPosition(750, 410);
                ((Control) buttons.get(4)).draw();
                break;
            case PHASE_PLAYER2:
            case PHASE_PARTNER2:
                if (selection.teamMatch)
                    GameRoot.drawTextCentered(GameRoot.font25, "Player 2", 630, 55);
                else GameRoot.drawTextCentered(GameRoot.font25, "Player 2", 591, 55);
                ((Control) buttons.get(4)).setPosition(50, 410);
                ((Control) buttons.get(4)).draw();
                break;
            case PHASE_LOCATION:
                GameRoot.drawTextLeft(GameRoot.font35, "Select Location", 20, 420);
                ((Control) buttons.get(4)).setPosition(750, 410);
                ((Control) buttons.get(4)).draw();
                break;
            case PHASE_WAITING:
                GameRoot.drawTextRight(GameRoot.font35, "Waiting for other player", 780, 460);
                break;
            case PHASE_LOADING:
                GameRoot.drawTextRight(GameRoot.font35, "Loading data", 780, 460);
                break;
        }
    }

    /**
     * Draws the effect each frame while active, and after it completes resets it and clears the
     * flag so it stops drawing.
     */
    private void updateUnlockEffect(float delta) {
        if (particlesActive) {
            unlockEffect.draw(GameRoot.batch, delta);
            if (unlockEffect.isComplete()) {
                unlockEffect.reset();
                particlesActive = false;
            }
        }
    }

    /**
     * Fewer than 3 unlocks gives tier 1, fewer than 8 tier 2, fewer than 14 tier 3, otherwise tier
     * 4. With 8 unlocks the tier is 3, so only cards above 69 are darkened.
     */
    private void computeUnlockTier() {
        int count = countUnlocked();
        if (count < 3) unlockTier = 1;
        else if (count < 8) unlockTier = 2;
        else if (count < 14) unlockTier = 3;
        else unlockTier = 4;
    }

    /**
     * Records what the dialog and the pay methods act on; it changes no pick.
     */
    private void setPendingSlot(int slotIndex, TournamentMatch.Fighter type, int variant) {
        selectedCardIndex = slotIndex;
        pendingCharacterType = type;
        variantLevel = variant;
    }

    /**
     * Restarts the highlight tween so the new choice grows while the previous one shrinks.
     */
    private void setPendingLocation(TournamentMatch.Location location) {
        locationSlideProgress = 0f;
        previousLocation = currentLocation;
        currentLocation = location;
    }

    /**
     * Writes the pick into the fields of the current phase only, so callers set phase first. It
     * also resets transitionProgress, so the strip and slots animate in again.
     */
    private void selectCharacter(TournamentMatch.Fighter fighter, int variant, int index) {
        pendingCharacter = fighter;
        transitionProgress = 0f;
        pickingIndex = index;
        pickedVariant = variant;
        if (phase == PHASE_PLAYER1) {
            player1Variant = variant;
            player1Index = index;
        } else if (phase == PHASE_PARTNER1) {
            player1PartnerVariant = variant;
            player1PartnerIndex = index;
        } else if (phase == PHASE_PLAYER2) {
            player2Variant = variant;
            player2Index = index;
        } else if (phase == PHASE_PARTNER2) {
            player2PartnerVariant = variant;
            player2PartnerIndex = index;
        }
    }

    /**
     * While the dialog is open this adapter replaces stage and consumes every touch. A touch on
     * the button runs its listener; anything else closes the dialog and hands input back to stage.
     */
    private void setupDialogTouch() {
        unlockDialog.callback = new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Reuses the dialog's touchPoint and converts screen pixels into the 800x480
                // camera space before hit-testing.
                unlockDialog.touchPoint = viewport.unproject(unlockDialog.touchPoint.set(screenX, screenY, 0));
                if (unlockDialog.button.hitTest(unlockDialog.touchPoint)) {
                    unlockDialog.button.listener.onPress();
                } else {
                    setDialogOpen(false);
                    Gdx.input.setInputProcessor(stage);
                }
                return true;
            }
        };
    }

    /**
     * Attaches the Unlock button and its touch callback. The listener checks the price against
     * Game.Profile coins, pays through the pay methods, and returns input to stage once the dialog
     * has closed.
     */
    private void createUnlockDialog() {
        unlockDialog.button = new TextControl(GameRoot.font20, "Unlock",
                360, 180, Align.center, new Control.ControlListener() {
            @Override
            public void onPress() {
                if (!unlockDialog.visible) return;
                if (phase == PHASE_LOCATION) {
                    GameRoot.playSound(GameRoot.clickSound);
                    // With too few coins for a location nothing happens and the dialog stays open.
                    if (Game.Profile.getCoins() >= getLocationCost()) {
                        payForLocation(getLocationCost());
                    }
                } else {
                    if (((SlotActor) characterCards.get(selectedCardIndex)).slotState == 0) {
                        GameRoot.playSound(GameRoot.clickSound);
                        // Variant level 1 is the base character at a flat 2000 coins; higher
                        // levels use getVariantCost.
                        if (variantLevel - 1 == 0) {
                            if (Game.Profile.getCoins() >= 2000) {
                                if (((SlotActor) characterCards.get(selectedCardIndex)).slotState == 1) {
                                    payForCharacter(2000);
                                } else payForVariant(2000);
                            } else {
                                setDialogOpen(false);
                                messageBox.showMessage("You don't have enough coins");
                            }
                        } else {
                            if (Game.Profile.getCoins() >= getVariantCost()) {
                                payForVariant(getVariantCost());
                            } else {
                                setDialogOpen(false);
                                messageBox.showMessage("You don't have enough coins");
                            }
                        }
                    } else {
                        // For non-purchasable cards the button acts as Ok and only closes the
                        // dialog.
                        setDialogOpen(false);
                    }
                }
                // A dialog left open keeps the touches, so a tap beside its button still closes it.
                if (!unlockDialog.visible) Gdx.input.setInputProcessor(stage);
            }

            @Override
            public void onTap() {

            }

            @Override
            public void onRelease() {

            }
        });
        setupDialogTouch();
    }

    /**
     * Acts only on a change of state. Opening plays a sound and sends input to the dialog's
     * callback; closing only plays a sound, and the callers restore stage. Both reset the button
     * slide.
     */
    private void setDialogOpen(boolean open) {
        if (unlockDialog.visible != open) {
            if (open) {
                GameRoot.playSound(GameRoot.menuOpenSound);
                Gdx.input.setInputProcessor(unlockDialog.callback);
            } else {
                GameRoot.playSound(GameRoot.menuCloseSound);
            }
            unlockDialog.visible = open;
            unlockDialog.buttonOffset = 0;
            unlockDialog.button.reset();
        }
    }

    private void randomizePick() {
        if (phase == PHASE_PLAYER1 || phase == PHASE_PLAYER2 ||
                phase == PHASE_PARTNER1 || phase == PHASE_PARTNER2) {
            pickRandomCharacter();
        } else if (phase == PHASE_LOCATION) {
            pickRandomLocation();
        }
    }

    /**
     * Draws until it hits an unlocked location that is not the current one. With no such location
     * the pick stays as it is.
     */
    private void pickRandomLocation() {
        // The draw loop below ends only on an unlocked location that differs from the current one,
        // which needs at least two unlocked locations.
        if (unlockedLocationCount < 2) return;
        Random rand = new Random();
        MenuButton c = (MenuButton) locationCards.get(rand.nextInt(locationCards.size()));
        while (c.isLocked() || currentLocation == c.location) {
            c = (MenuButton) locationCards.get(rand.nextInt(locationCards.size()));
        }
        setPendingLocation(c.location);
    }

    /**
     * Draws a card until its base frame is not empty and it differs from pickingIndex, then, when
     * the card has several frames, draws a frame until one is not empty.
     */
    private void pickRandomCharacter() {
        Random rand = new Random();
        int index = rand.nextInt(characterCards.size() - 1);
        while (((SlotActor) characterCards.get(index)).isEmptyFrame(0) ||
                pickingIndex == index) {
            index = rand.nextInt(characterCards.size());
        }
        int variant = 1;
        if (((SlotActor) characterCards.get(index)).frameInfo.frameCount > 1) {
            int frameCount = ((SlotActor) characterCards.get(index)).frameInfo.frameCount;
            int frame = rand.nextInt(frameCount);
            while (((SlotActor) characterCards.get(index)).isEmptyFrame(frame)) {
                frame = rand.nextInt(frameCount);
            }
            variant = frame + 1; // variants are numbered from 1
        }
        selectCharacter(((SlotActor) characterCards.get(index)).frameInfo.type, variant, index);
    }

    /**
     * Places the variant slots at 50 + 64 * i scaled by progress (slot 0 ends at x 50), with a
     * 0.75 lock icon at 60 + 64 * i, y 410, for empty frames. The base frame is drawn last, moving
     * from 40 to 50. At progress 1 with three frames, slots sit at 50, 114 and 178, matching the
     * strip's touch ranges.
     */
    private void drawSlotLeft(boolean reverse, int fighterIndex) {
        float progress = transitionProgress;
        if (reverse) progress = 1 - transitionProgress;
        int i = ((SlotActor) characterCards.get(fighterIndex)).frameInfo.frameCount - 1;
        for (; i > 0; i--) {
            if (((SlotActor) characterCards.get(fighterIndex)).isEmptyFrame(i)) {
                GameRoot.drawCenteredScaledXY(lockIcon,
                        60 + 64 * i * progress,
                        410, 0.75f, 0.75f);
            } else {
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(fighterIndex)).idleAnimations.get(i).getKeyFrame(stateTime),
                        50 + 64 * i * progress, 425, 1, 1);
            }
        }
        GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(fighterIndex)).idleAnimations.get(0).getKeyFrame(stateTime),
                40 + 10 * progress, 425, 1, 1);
    }

    /**
     * Mirror of drawSlotLeft: slots at 750 - 64 * i, locks at 740 - 64 * i, and the base frame
     * moving from 760 to 750, all flipped.
     */
    private void drawSlotRight(boolean reverse, int fighterIndex) {
        float progress = transitionProgress;
        if (reverse) progress = 1 - transitionProgress;
        int i = ((SlotActor) characterCards.get(fighterIndex)).frameInfo.frameCount - 1;
        for (; i > 0; i--) {
            if (((SlotActor) characterCards.get(fighterIndex)).isEmptyFrame(i)) {
                GameRoot.drawCenteredScaledXY(lockIcon,
                        740 - 64 * i * progress,
                        410, 0.75f, 0.75f);
            } else {
                GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(fighterIndex)).idleAnimations.get(i).getKeyFrame(stateTime),
                        750 - 64 * i * progress, 425, -1, 1);
            }
        }
        GameRoot.drawCenteredScaledXY(((SlotActor) characterCards.get(fighterIndex)).idleAnimations.get(0).getKeyFrame(stateTime),
                760 - 10 * progress, 425, -1, 1);
    }

    /**
     * Spends the coins, unlocks slot variantLevel - 1 in the profile, rebuilds the grid so the
     * darkening and unlock tier update, then closes the dialog and plays the effect.
     */
    private void payForVariant(int value) {
        GameRoot.playSound(GameRoot.unlockSound);
        Game.Profile.spendCoins(value);
        Game.Profile.unlockCharacterSlot(((SlotActor) characterCards.get(selectedCardIndex)).slotName, variantLevel - 1);
        ((SlotActor) characterCards.get(selectedCardIndex)).reveal();
        buildCharacterCards();
        setDialogOpen(false);
        // Zeroing progress makes the line vanish at once instead of contracting.
        unlockDialog.progress = 0f;
        startUnlockEffect();
    }

    /**
     * Same sequence as payForVariant, except that the profile records the character through
     * setCharacterTransform.
     */
    private void payForCharacter(int value) {
        GameRoot.playSound(GameRoot.unlockSound);
        Game.Profile.spendCoins(value);
        Game.Profile.setCharacterTransform(((SlotActor) characterCards.get(selectedCardIndex)).slotName, variantLevel - 1);
        ((SlotActor) characterCards.get(selectedCardIndex)).reveal();
        buildCharacterCards();
        setDialogOpen(false);
        unlockDialog.progress = 0f;
        startUnlockEffect();
    }

    /**
     * Adds the location to the profile by its string form, then rebuilds the location cards so the
     * lock goes away and unlockedLocationCount counts it.
     */
    private void payForLocation(int value) {
        GameRoot.playSound(GameRoot.unlockSound);
        Game.Profile.spendCoins(value);
        Game.Profile.addLocation(pendingLocation.toString());
        buildLocationCards();
        setDialogOpen(false);
        unlockDialog.progress = 0f;
        startUnlockEffect();
    }

    /**
     * Scrolls the grid by moving card 0. While a touch is being sampled, card 0 follows the drag.
     * After release it keeps gliding with a shrinking step. Its centerY stays clamped between
     * scroller.minScroll and scroller.maxScroll in both cases.
     */
    private void updateSelection(float delta) {
        if (scroller.needsSample) {
            scroller.update(stage.touchPoint);
            if (scroller.swiped) {
                // Direction 1 moves the grid up and caps it at scroller.maxScroll. The other
                // direction caps it at scroller.minScroll.
                if (scroller.direction == 1) {
                    ((SlotActor) characterCards.get(0)).setCenterY(Math.min(
                            scroller.dragOffset + stage.touchPoint.y, scroller.maxScroll));
                } else {
                    ((SlotActor) characterCards.get(0)).setCenterY(Math.max(
                            scroller.dragOffset + stage.touchPoint.y, scroller.minScroll));
                }
                // Re-lays every other card from card 0's y. col starts at 1 because card 0 fills
                // column 0, and each wrap drops a row by 72, so card 7 sits at card 0's y minus
                // 72.
                int row = 0, col = 1;
                for (int i = 1; i < characterCards.size(); i++) {
                    ((SlotActor) characterCards.get(i)).setCenterY(((SlotActor) characterCards.get(0)).centerY - 72 * row);
                    if (col >= cardsPerRow) {
                        row++;
                        col = 0;
                    } else col++;
                }
            }
        } else {
            // after release the list keeps gliding and slows down
            if (scroller.scale < 1) {
                // scale climbs by delta * 4 toward 1, and each frame moves card 0 by (1 - scale) *
                // 10, so at scale 0.5 the step is 5 and the glide stops when scale reaches 1.
                scroller.scale = GameRoot.addClamped(delta * 4, scroller.scale);
                if (scroller.direction == 1) {
                    ((SlotActor) characterCards.get(0)).setCenterY(Math.min(
                            ((SlotActor) characterCards.get(0)).centerY + (1 - scroller.scale) * 10,
                            scroller.maxScroll));
                } else {
                    ((SlotActor) characterCards.get(0)).setCenterY(Math.max(
                            ((SlotActor) characterCards.get(0)).centerY - (1 - scroller.scale) * 10,
                            scroller.minScroll));
                }
                int row = 0, col = 1;
                for (int i = 1; i < characterCards.size(); i++) {
                    ((SlotActor) characterCards.get(i)).setCenterY(((SlotActor) characterCards.get(0)).centerY - 72 * row);
                    if (col >= cardsPerRow) {
                        row++;
                        col = 0;
                    } else col++;
                }
            }
        }
        // In PHASE_WAITING, loading starts once confirmed is true, and the phase moves to
        // PHASE_LOADING at the same time.
        if (phase == PHASE_WAITING) {
            if (confirmed && !assetsLoaded) {
                loadBattleAssets();
                phase = PHASE_LOADING;
            }
        } else if (phase == PHASE_LOADING) {
            if (assetsLoaded) {
                // game.ui.update() returns true once every queued file has loaded; only MODE_SPLIT
                // then goes on to DifficultySelectScreen.
                if (game.ui.update()) {
                    if (mode == MODE_SPLIT) {
                        game.setScreen(new DifficultySelectScreen(game, selection, mode));
                    }
                } else {
                    // Cycles 0 to 3 dots, one step per 0.2 s, repeating every 0.8 s.
                    int dots = (int) (stateTime / 0.2) % 4;
                    if (dotCount != dots) {
                        loadingDots = "";
                        for (int i = 0; i < dots; i++) {
                            loadingDots = loadingDots.concat(".");
                        }
                        dotCount = dots;
                    }
                }
            }
        }
    }

    /**
     * Adds delta * 8 and clamps to exactly 1, so callers can test for 1; there is no lower clamp.
     * At 60 fps one call adds about 0.133, so 0 reaches 1 in eight frames.
     */
    private float advanceProgress(float delta, float progress) {
        progress += delta * 8;
        if (progress > 1) return 1;
        return progress;
    }

    /**
     * Loads the particle effect again if an earlier hide disposed it, then gives input to stage.
     */
    @Override
    public void show() {
        if (unlockEffect == null) {
            unlockEffect = new ParticleEffect();
            unlockEffect.load(Gdx.files.internal("effects" + "/" + "unlock" + ".party"), Gdx.files.internal("effects"));
        }
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Scrolling and loading run before drawing, so each frame draws the grid at its updated
     * position.
     */
    @Override
    public void render(float delta) {
        stateTime += delta;
        updateSelection(delta);
        drawScreen(delta);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Disposes the particle effect and clears the flag, so nothing tries to draw it until show
     * reloads it.
     */
    @Override
    public void hide() {
        if (unlockEffect != null) {
            unlockEffect.dispose();
            unlockEffect = null;
        }
        particlesActive = false;
    }

    @Override
    public void dispose() {
    }
}
