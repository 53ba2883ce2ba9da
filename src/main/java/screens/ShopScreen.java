/*
 * Shows an in-app store screen of coin packs and an ad-removal product. The constructor fills
 * three index-matched lists (product id, coin amount, purchase action), loads price labels, and
 * then builds the buy buttons from those lists, so that order matters. Each frame, updatePacks
 * animates eight circular cards opening one after another and draws them, and render adds amount
 * labels, the coin balance, the buttons and a particle burst started by a completed purchase.
 * Buying either of the last two products turns off the profile's ads flag.
 */
package screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import app.progress.Game;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.LabelControl;
import app.timer.SpriteControl;

import java.util.ArrayList;
import java.util.List;

public class ShopScreen implements Screen {
    private ControlInput stage;
    /**
     * Raw list of Control objects in draw order: buy buttons, back arrow, then the audio panel's
     * buttons; ControlInput dispatches touches over this same list.
     */
    ArrayList buttons = new ArrayList ();

    boolean inputAdded = false;

    /**
     * productIds, coinAmounts and purchaseActions are parallel: index i in each refers to the same
     * product, and the button for slot i reads all three.
     */
    List productIds = new ArrayList ();

    List coinAmounts = new ArrayList ();

    List purchaseActions = new ArrayList ();

    /**
     * Layout in the 800x480 camera: top row cards at y 350, bottom row at y 150, columns 140 units
     * apart from x 140.
     */
    float columnX = 140;
    float columnSpacing = 140;
    float topRowY = 350;
    float bottomRowY = 150;

    /**
     * Indexed by pack slot for the "x" labels; render only reads indices 0 to 5 from it.
     */
    public final int[] coinRewards = { 2000, 5000, 12000, 32000, 80000, 160000, 200000, 0, 200000 };

    boolean effectActive = false;

    /**
     * True when the platform's owned list includes either ad-removing product; both ad buttons
     * then show a message instead of a purchase dialog.
     */
    boolean adsOwned = false;

    GameRoot app;

    private final OrthographicCamera camera;

    /**
     * One label per product from the platform layer; buildButtons uses its size to decide how many
     * bottom-row buttons to make.
     */
    List priceLabels;

    ParticleEffect partyEffect;

    /**
     * Eight CircleMenu cards: 0 to 4 top row, 5 bottom-left, 6 the no-ads card, 7 the wider combo
     * card.
     */
    ArrayList packs;

    Sprite fadeSprite;

    Sprite coinSprite;
    Sprite circleSprite;
    Sprite noAdsSprite;

    AdPopup messageBox;

    public ShopScreen (final GameRoot game) {
        app = game;

        camera = new OrthographicCamera();

        camera.setToOrtho(false, 800, 480);

        productIds.add("2000_coins");
        productIds.add("5000_coins");
        productIds.add("12000_coins");
        productIds.add("32000_coins");
        productIds.add("80000_coins");
        productIds.add("160000_coins");
        productIds.add("no_ads");
        productIds.add("200000_ads");

        // 0 is the no-ads slot, which gives no coins.
        coinAmounts.add(2000);
        coinAmounts.add(5000);
        coinAmounts.add(12000);
        coinAmounts.add(32000);
        coinAmounts.add(80000);
        coinAmounts.add(160000);
        coinAmounts.add(0);
        coinAmounts.add(200000);

        priceLabels = game.app.getOpponents();

        // Fall back to a generic label when prices are not available for every product
        if (priceLabels.size() < coinAmounts.size()) {
            priceLabels.clear();

            for (int i = 0; i < coinAmounts.size(); i++) priceLabels.add("Buy Now");
        }

        partyEffect = new ParticleEffect();

        // Must come after productIds, coinAmounts and priceLabels are filled, since it builds the
        // purchase actions and the buttons that read them.
        setupPurchases();

        packs = new ArrayList();

        packs.add(new CircleMenu(game.atlas, 60, 80, false));
        packs.add(new CircleMenu(game.atlas, 60, 80, false));
        packs.add(new CircleMenu(game.atlas, 60, 80, false));
        packs.add(new CircleMenu(game.atlas, 60, 80, false));
        packs.add(new CircleMenu(game.atlas, 60, 80, false));
        packs.add(new CircleMenu(game.atlas, 60, 80, false));
        packs.add(new CircleMenu(game.atlas, 60, 80, false));
        // The last card is 140 wide instead of 60 to fit a coin and a no-ads icon side by side.
        packs.add(new CircleMenu(game.atlas, 140, 80, false));

        ((CircleMenu) packs.get(0)).active = true;

        fadeSprite = game.atlas.createSprite("black_fade_out");
        fadeSprite.setSize(240, 40);
        coinSprite = game.atlas.createSprite("coin");
        circleSprite = game.atlas.createSprite("white_circle");
        noAdsSprite = game.atlas.createSprite("no_ads");

        // Created after the buttons, which is fine because their listeners only read messageBox
        // when tapped.
        messageBox = new AdPopup(game, "Msg");
    }

    private void buildButtons (final GameRoot r) {
        // Five top-row buttons for slots 0 to 4, each opening the platform purchase dialog for its
        // product with the matching action.
        for (int id = 0; id < 5; id++) {
            final int slot = id;

            buttons.add(new LabelControl(columnX + (columnSpacing * id), topRowY - 95, 120, 40, r.atlas.createSprite("btn"),
                    r.atlas.createSprite("btn_down"), r.font16, priceLabels.get(id) + "", new Control.ControlListener() {
                        @Override
                        public void onRelease () {
                            r.app.showDialog((String) productIds.get(slot), (Runnable) purchaseActions.get(slot));
                        }

                        @Override
                        public void onPress () {
                            r.playSound(r.clickSound);
                            r.audioPanel.consumeClose();
                        }

                        @Override
                        public void onTap () {
                        }
                    }));
        }

        // With eight labels this loop makes slots 5 and 6 in the bottom row; the last label is
        // left for the wider combo button below.
        for (int j = 5; j < priceLabels.size() - 1; j++) {

            final int k = j;

            buttons.add(new LabelControl(columnX + (columnSpacing * (j - 5)), bottomRowY - 95, 120, 40, r.atlas.createSprite("btn"),
                    r.atlas.createSprite("btn_down"), r.font16, priceLabels.get(j) + "", new Control.ControlListener() {
                        @Override
                        public void onRelease () {
                            // The second slot of the bottom row is the "no ads" product
                            if (k - 5 == 1) {
                                if (!adsOwned) {
                                    r.app.showDialog((String) productIds.get(k), (Runnable) purchaseActions.get(k));
                                } else {
                                    messageBox.showMessage("You already own it");
                                }
                            } else {
                                r.app.showDialog((String) productIds.get(k), (Runnable) purchaseActions.get(k));
                            }
                        }

                        @Override
                        public void onPress () {
                            r.playSound(r.clickSound);
                            r.audioPanel.consumeClose();
                        }

                        @Override
                        public void onTap () {
                        }
                    }));
        }

        // The combo button uses the last label, product and action, positioned at 2.3 column
        // spacings to line up with the wide card.
        buttons.add(new LabelControl(columnX + (columnSpacing * 2.3f), bottomRowY - 95, 160, 40, r.atlas.createSprite("btn"),
                r.atlas.createSprite("btn_down"), r.font16, priceLabels.get(priceLabels.size() - 1) + "", new Control.ControlListener() {
            @Override
            public void onRelease () {
                if (!adsOwned) {
                    r.app.showDialog((String) productIds.get(priceLabels.size() - 1), (Runnable) purchaseActions.get(priceLabels.size() - 1));
                } else {
                    messageBox.showMessage("You already own it");
                }
            }

            @Override
            public void onPress () {
                r.playSound(r.clickSound);
                r.audioPanel.consumeClose();
            }

            @Override
            public void onTap () {
            }
        }));

        buttons.add(new SpriteControl(30, 25, r.atlas.createSprite("left"), new Control.ControlListener() {
            @Override
            public void onRelease () {

            }

            // Leaves on press rather than release, opening the main menu at state 2.
            @Override
            public void onPress () {
                r.audioPanel.consumeClose();

                MainMenuScreen s = new MainMenuScreen(r);

                s.state = 2;

                r.setScreen(s);
            }

            @Override
            public void onTap () {

            }
        }));

        // Audio panel buttons are appended so the same ControlInput also handles them.
        buttons.addAll(r.audioPanel.buttons);

        stage = new ControlInput(buttons, camera);
    }

    /**
     * Fixed at the coin counter's position (680, 450), so the burst plays over the balance
     * display.
     */
    private void startPartyEffect () {
        partyEffect.setPosition(680, 450);
        partyEffect.reset();
        effectActive = true;
    }

    private void drawPartyEffect (float d) {
        if (effectActive) {
            partyEffect.draw(app.batch, d);

            // A finished effect is reset and turned off, so drawing stops until the next purchase
            // restarts it.
            if (partyEffect.isComplete()) {
                partyEffect.reset();
                effectActive = false;
            }
        }
    }

    private void updatePacks (float d) {

        // Packs open one after another and close in reverse order
        if (((CircleMenu) packs.get(0)).active) {
            ((CircleMenu) packs.get(0)).expand(d * 2f);

            // Each card starts opening only once the previous one is at least 0.6 open, giving a
            // staggered fan-out at twice the frame delta.
            for (int i = 1; i < packs.size(); i++) {
                if (((CircleMenu) packs.get(i - 1)).openness >= 0.6f) {
                    ((CircleMenu) packs.get(i)).expand(d * 2f);
                }
            }

        } else {
            ((CircleMenu) packs.get(packs.size() - 1)).contract(d * 2f);

            // Closing runs from the last card back: card i-1 only starts shrinking when card i is
            // at or below 0.6 open.
            for (int i = packs.size() - 1; i > 0; i--) {
                if (((CircleMenu) packs.get(i)).openness <= 0.6f) {
                    ((CircleMenu) packs.get(i - 1)).contract(d * 2f);
                }
            }

        }

        // Cards draw only while their openness is above 0, and the coin icon scales with openness
        // up to 0.8.
        for (int i = 0; i < 5; i++) {

            if (((CircleMenu) packs.get(i)).openness > 0) {
                ((CircleMenu) packs.get(i)).draw(columnX + (columnSpacing * i), topRowY);
                app.drawCenteredScaled(coinSprite, columnX + (columnSpacing * i), topRowY + 20, 0.8f * ((CircleMenu) packs.get(i)).openness);
            }
        }

        // With eight cards this covers only card 5; cards 6 and 7 are drawn separately because
        // they use different icons and positions.
        for (int i = 5; i < packs.size() - 2; i++) {

            if (((CircleMenu) packs.get(i)).openness > 0) {
                ((CircleMenu) packs.get(i)).draw(columnX + (columnSpacing * (i - 5)), bottomRowY);
                app.drawCenteredScaled(coinSprite, columnX + (columnSpacing * (i - 5)), bottomRowY + 20, 0.8f * ((CircleMenu) packs.get(i)).openness);
            }
        }

        if (((CircleMenu) packs.get(packs.size() - 2)).openness > 0) {
            ((CircleMenu) packs.get(packs.size() - 2)).draw(columnX + columnSpacing, bottomRowY);
            app.drawCenteredScaled(noAdsSprite, columnX + columnSpacing, bottomRowY + 20, 0.55f * ((CircleMenu) packs.get(packs.size() - 2)).openness);
        }

        // The combo card centers at 2.3 spacings, with the coin 0.3 spacings to its left and the
        // no-ads icon 0.3 to its right.
        if (((CircleMenu) packs.get(packs.size() - 1)).openness > 0) {
            ((CircleMenu) packs.get(packs.size() - 1)).draw(columnX + (columnSpacing * 2.3f), bottomRowY);
            app.drawCenteredScaled(coinSprite, columnX + (columnSpacing * 2), bottomRowY + 20, 0.8f * ((CircleMenu) packs.get(packs.size() - 1)).openness);
            app.drawCenteredScaled(noAdsSprite, columnX + (columnSpacing * 2.6f), bottomRowY + 20, 0.55f * ((CircleMenu) packs.get(packs.size() - 1)).openness);
        }
    }

    private void setupPurchases () {
        // Ownership is checked once here, before buttons exist, so their listeners read a fixed
        // adsOwned.
        if (app.app.getCharacters().contains("200000_ads") || app.app.getCharacters().contains("no_ads")) {
            adsOwned = true;
        }

        // One Runnable per product, with the index captured in slot for the callback.
        for (int ii = 0; ii < coinAmounts.size(); ii++) {
            final int slot = ii;
            purchaseActions.add(new Runnable() {
                @Override
                public void run () {

                    // The last two products include ad removal
                    if (slot == coinAmounts.size() - 1 || slot == coinAmounts.size() - 2) {
                        Game.Profile.setEnabled(false);
                    }

                    startPartyEffect();
                    Gdx.app.log("Tag", "Coins added " + coinAmounts.get(slot));
                }
            });
        }

        buildButtons(app);
    }

    @Override
    public void show () {
        // The effect is loaded on each show because hide disposes it.
        partyEffect.load(Gdx.files.internal("effects/coins.party"), Gdx.files.internal("effects"));
        inputAdded = true;
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render (float d) {
        Gdx.gl.glClearColor(0, 0, 0, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // tell the camera to update its matrices.
        camera.update();

        app.batch.setProjectionMatrix(camera.combined);

        app.batch.begin();

        app.background.draw(app.batch);

        app.drawCentered(app.backgroundShade, 400, 240);

        app.drawCentered(app.backgroundShade, 400, 240);

        updatePacks(d);

        app.font20.setColor(Color.DARK_GRAY);

        // Amount text appears only when a card is at least 0.8 open, so labels show up after the
        // card has mostly expanded.
        for (int k = 0; k < 5; k++) {
            if (((CircleMenu) packs.get(k)).openness >= 0.8f)
                app.drawTextCentered(app.font20, "x" + coinRewards[k] + "", columnX + (columnSpacing * k), topRowY - 40);
        }

        for (int k = 5; k < packs.size() - 2; k++) {
            if (((CircleMenu) packs.get(k)).openness >= 0.8f)
                app.drawTextCentered(app.font20, "x" + coinRewards[k] + "", columnX + (columnSpacing * (k - 5)), bottomRowY - 40);
        }

        if (((CircleMenu) packs.get(packs.size() - 2)).openness >= 0.8f)
            app.drawTextCentered(app.font20, "No Ads", columnX + (columnSpacing), bottomRowY - 40);

        if (((CircleMenu) packs.get(packs.size() - 1)).openness >= 0.8f)
            app.drawTextCentered(app.font20, "x200000 + No Ads", columnX + (columnSpacing * 2.3f), bottomRowY - 40);

        app.font20.setColor(Color.WHITE);

        app.audioPanel.update(d);

        app.drawCentered(fadeSprite, 680, 450);
        app.drawCenteredScaled(coinSprite, 780, 450, 0.3f);

        // Right-aligned balance just left of the small coin icon at x 780.
        app.drawTextRight(app.font25, Game.Profile.getCoins() + "", 760, 450);

        // Buttons draw after the cards and labels so they sit on top.
        for (int i = 0; i < buttons.size(); i++) {
            ((Control) buttons.get(i)).draw();
        }

        if (effectActive) drawPartyEffect(d);

        // The message box animates at twice the frame delta and draws last, above everything else.
        messageBox.update(d * 2f);

        app.batch.end();
    }

    @Override
    public void resize (int w, int h) {

    }

    @Override
    public void pause () {

    }

    @Override
    public void resume () {
    }

    @Override
    public void hide () {
        // The effect is disposed on every hide and reloaded in show, so it is not drawn between
        // the two.
        partyEffect.dispose();
    }

    @Override
    public void dispose () {
    }
}
