/*
 * Draws the end-of-match overlay as a small state machine. It shows a title and an expanding band,
 * then stats, score and coin pages stepped by an arrow button, then an optional interstitial or
 * rewarded ad, and finally a menu whose entries ask for confirmation before calling the match
 * listener. createButtons must run before render, because render and every button callback index
 * the buttons list by fixed position. Each frame, render draws the backdrop and band, and
 * renderState picks what to draw from state, using titleFade, fade and transition (each clamped to
 * 0..1) for slides and alpha. Button and ad callbacks change state, fade, transition and
 * reversing, and the next render reads them.
 */
package app.hud;

import com.badlogic.gdx.Gdx;

import app.progress.Game;
import app.timer.CircleControl;
import app.timer.Control;
import app.timer.LabelControl;
import app.timer.SpriteControl;
import app.timer.TextControl;

import screens.GameRoot;
import screens.TournamentMatch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class MatchEndScreen
{
    public int score;
    public int highScore;
    public int coins;
    public int totalCoins;
    public boolean won;

    // 0: stats, 1: score, 2: coins, 3: waiting for interstitial, 4: menu, 5-7: confirm restart / change / exit
    int state = 0;
    /**
     * Used for hud.settings (mode, difficulty, listener, progress) and for hud.secondOverlay,
     * which gets input back after an ad.
     */
    HudController hud;
    TextureAtlas atlas;

    /**
     * Filled only by createButtons, in a fixed order the rest of the class relies on: 0 the arrow,
     * 1 the ad button or a placeholder, 2 and 3 the first two menu entries, 4 exit, 5 Yes, 6 No.
     */
    ArrayList<Control> buttons = new ArrayList<>();

    public float healthBonus = 0;
    public int highestCombo = 0;
    public int attacks = 0;
    public int superAttacks = 0;
    public int ultimateAttacks = 0;
    public int teleports = 0;
    public int damageDeflected = 0;
    public int damageBlocked = 0;

    /**
     * Sprites are placed in an 800 by 480 space. The band and divider bounds set here are only
     * starting values, because render resets their x and width every frame from titleFade.
     */
    public MatchEndScreen(HudController hud, TextureAtlas atlas, boolean won)
    {
        this.hud = hud;
        this.atlas = atlas;
        this.won = won;

        backdrop = atlas.createSprite("bg_black80");
        band = atlas.createSprite("bg_black80");
        divider = atlas.createSprite("white_line");

        backdrop.setBounds(0, 0, 800, 480);
        band.setBounds(0, 80, 800, 320);
        divider.setPosition(0, 400);
    }

    /**
     * adPending is set when a rewarded ad is requested and cleared by the reward callback. While
     * it is set, render checks each frame whether the ad has loaded.
     */
    public boolean adPending = false;
    public boolean adWatched = false;

    float titleFade = 0;

    Sprite backdrop;
    Sprite band;
    Sprite divider;

    /**
     * transition drives the slide of the chosen menu entry in states 5 to 7, and fade drives the
     * alpha of the page and confirmation text. reversing makes both run backward, so a
     * confirmation collapses back to state 4.
     */
    float transition = 0;
    float fade = 0;
    boolean reversing = false;

    /**
     * Asking for the state already shown cancels it: reversing is set and the state stays, so
     * pressing the raised menu entry again acts like No. Otherwise both animations restart from 0.
     */
    private void changeState(int newState)
    {
        if (state == newState)
        {
            reversing = true;
            return;
        }

        fade = 0;
        transition = 0;
        reversing = false;
        state = newState;
    }

    public void createButtons()
    {
        buttons.add(new SpriteControl(740, 55, atlas.createSprite("right"), new Control.ControlListener()
        {
            @Override public void onPress()
            {
                // The arrow only steps through states 0 to 3; state 3 and the menu states past it
                // are left in other ways.
                if (state >= 3) return;

                // fade is cleared before the step so each new page fades in from nothing.
                fade = 0;
                ++state;

                // State 3 is only a pass-through. With the profile disabled or offline it moves
                // straight on to the menu; otherwise it waits here until the interstitial callback
                // advances it.
                if (state == 3)
                {
                    if(!Game.Profile.isEnabled())
                    {
                        ++state;
                        fade = 0;
                        return;
                    }

                    // Show an interstitial ad, if one is available, before moving on
                    if (!GameRoot.app.isOnline())
                    {
                        ++state;
                        fade = 0;
                        return;
                    }

                    GameRoot.app.showInterstitialAd(new Runnable()
                    {
                        @Override public void run()
                        {
                            ++state;
                            fade = 0;
                            // Input is handed to hud.secondOverlay when the interstitial callback
                            // runs.
                            Gdx.input.setInputProcessor(hud.secondOverlay);
                        }
                    });
                }
            }

            @Override  public void onTap()
            {

            }

            @Override public void onRelease()
            {

            }
        }));

        if (GameRoot.app.isOnline())
        {
            // The offer only responds in state 2. Pressing it starts loading a rewarded ad and
            // marks it pending; render shows the ad once it has loaded.
            buttons.add(new LabelControl(600, 240, 320, 60, atlas.createSprite("btn"), atlas.createSprite("btn_down"), GameRoot.font30, "Watch ad, get +300", new Control.ControlListener()
            {
                @Override public void onPress()
                {
                    if (state != 2) return;
                    // Repeat presses are ignored while a request is outstanding, so only one load
                    // is started.
                    if (adPending) return;
                    GameRoot.app.loadRewardedAd(new Runnable()
                    {
                        public void run()
                        {
                            // adWatched is set when the load callback runs, not when the reward is
                            // paid; render pays the reward.
                            adWatched = true;
                        }
                    });

                    adPending = true;
                }

                @Override  public void onTap()
                {

                }

                @Override public void onRelease()
                {

                }
            }));
        }

        else
        {
            // Offline, a placeholder with an empty listener fills index 1 so the later buttons
            // keep their indices. State 2 still scales and draws whatever sits at index 1.
            buttons.add(new CircleControl(600, 240, 320, new Control.ControlListener()
            {
                @Override public void onPress()
                {
                    
                }

                @Override  public void onTap()
                {

                }

                @Override public void onRelease()
                {

                }
            }));
        }

        if (hud.settings.gameMode == TournamentMatch.MODE_TOURNAMENT)
        {
            buttons.add(new TextControl(GameRoot.font20, "Continue", 400, 280, Align.center, new Control.ControlListener()
            {
                @Override public void onPress()
                {
                    // Menu entries only react from state 4 onward, so presses while the stats
                    // pages are showing do nothing.
                    if (state != 4 && state != 5 && state != 6 && state != 7) return;

                    // In a tournament a win plays again and a loss goes to character selection;
                    // neither asks for confirmation.
                    if (won) hud.settings.listener.onContinue();
                    else hud.settings.listener.onRestart();
                }

                @Override  public void onTap()
                {

                }

                @Override public void onRelease()
                {

                }
            }));

            // This blank entry keeps index 3 taken in a tournament, so the exit, yes and no buttons
            // stay at 4, 5 and 6.
            buttons.add(new TextControl(GameRoot.font20, "", 400, 240, Align.center, new Control.ControlListener()
            {
                @Override public void onPress()
                {

                }

                @Override  public void onTap()
                {

                }

                @Override public void onRelease()
                {

                }
            }));
        }

        else
        {
            buttons.add(new TextControl(GameRoot.font20, hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL ? (won ? "Continue" : "") : "Restart Match", 400, 280, Align.center, new Control.ControlListener()
            {
                @Override public void onPress()
                {
                    if (state != 4 && state != 5 && state != 6 && state != 7) return;

                    // Only modes other than survival confirm a restart. In survival the button is
                    // blank after a loss and does nothing.
                    if (hud.settings.gameMode != TournamentMatch.MODE_SURVIVAL)
                    {
                        // Index 2 pairs with confirmation state 5, and Yes then calls onContinue.
                        changeState(5);
                        return;
                    }

                    if (won) hud.settings.listener.onContinue();
                }
    
                @Override  public void onTap()
                {
    
                }
    
                @Override public void onRelease()
                {
    
                }
            }));

            buttons.add(new TextControl(GameRoot.font20, hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL ? "Change Character" : "Change Characters", 400, 240, Align.center, new Control.ControlListener()
            {
                @Override public void onPress()
                {
                    if (state != 4 && state != 5 && state != 6 && state != 7) return;
                    // Index 3 pairs with confirmation state 6, and Yes then calls onRestart.
                    changeState(6);
                }
    
                @Override  public void onTap()
                {
    
                }
    
                @Override public void onRelease()
                {
    
                }
            }));
        }

        buttons.add(new TextControl(GameRoot.font20, "Exit to Main Menu", 400, 200, Align.center, new Control.ControlListener()
        {
            @Override public void onPress()
            {
                if (state != 4 && state != 5 && state != 6 && state != 7) return;
                // Index 4 pairs with confirmation state 7, and Yes then calls onExit.
                changeState(7);
            }

            @Override  public void onTap()
            {

            }

            @Override public void onRelease()
            {

            }
        }));

        buttons.add(new TextControl(GameRoot.font20, "Yes", 360, 200, Align.center, new Control.ControlListener()
        {
            @Override public void onPress()
            {
                if (state != 5 && state != 6 && state != 7) return;
                // Yes only acts once both the slide and the confirmation fade have reached 1. A
                // press during the animation, or while it runs backward, is ignored.
                if (transition < 1f || fade < 1f) return;

                if (state == 5)
                {
                    hud.settings.listener.onContinue();
                }

                else if (state == 6)
                {
                    hud.settings.listener.onRestart();
                    return;
                }

                else if (state == 7)
                {
                    hud.settings.listener.onExit();
                    return;
                }
            }

            @Override  public void onTap()
            {

            }

            @Override public void onRelease()
            {

            }
        }));

        buttons.add(new TextControl(GameRoot.font20, "No", 440, 200, Align.center, new Control.ControlListener()
        {
            @Override public void onPress()
            {
                if (state != 5 && state != 6 && state != 7) return;
                if (transition < 1f || fade < 1f) return;

                // No leaves state unchanged. updateSelection runs transition back to 0 and then
                // returns to state 4.
                reversing = true;
            }

            @Override  public void onTap()
            {

            }

            @Override public void onRelease()
            {

            }
        }));
    }

    /**
     * Draw order matters: backdrop, then band and divider, then the page text and buttons on top.
     * The rewarded ad check runs last.
     */
    public void render(float delta)
    {
        backdrop.draw(GameRoot.batch);

        advanceTitleFade(delta);

        // The band grows outward from x 400: at titleFade 0.5 it spans 200 to 600, and at 1 the
        // full 0 to 800.
        band.setBounds(400 - 800 * titleFade / 2, 80, 800 * titleFade, band.getHeight());
        band.draw(GameRoot.batch);

        divider.setAlpha(titleFade);
        divider.setBounds(400 - 800 * titleFade / 2, 400, 800 * titleFade, divider.getHeight());
        divider.draw(GameRoot.batch);

        renderState(delta);

        // Once a pending ad has loaded, the reward callback credits the amount to the profile and
        // to both totals shown on screen. It then sets state 4 directly rather than through
        // changeState, so fade keeps its value from the coins page. If that fade had reached 1,
        // the menu appears without its slide-in.
        if (adPending && GameRoot.app.isRewardedAdLoaded())
        {
            GameRoot.app.showRewardedAd(new Runnable()
            {
                @Override public void run()
                {
                    Game.Profile.addCoins(GameRoot.app.getRewardAmount());
                    totalCoins += GameRoot.app.getRewardAmount();
                    coins += GameRoot.app.getRewardAmount();
                    adPending = false;
                    state = 4;
                    Gdx.input.setInputProcessor(hud.secondOverlay);
                }
            });
        }
    }

    public void renderState(float delta)
    {
        // Title alpha follows titleFade, and the title rises from y 415 to 435 as it fades in.
        GameRoot.font30.setColor(GameRoot.font30.getColor().r, GameRoot.font30.getColor().b, GameRoot.font30.getColor().g, titleFade);

        if (won)
        {
            drawCentered(GameRoot.font30, "YOU WON!", 400, 415 + 20 * titleFade);
        }

        else
        {
            drawCentered(GameRoot.font30, "YOU LOST!", 400, 415 + 20 * titleFade);
        }

        // font20 alpha follows fade for page text; slideButton, fadeOtherButtons and drawConfirm
        // later set their own alpha on the same font.
        GameRoot.font20.setColor(GameRoot.font20.getColor().r, GameRoot.font20.getColor().b, GameRoot.font20.getColor().g, fade);

        switch(state)
        {
            case 0:
                buttons.get(0).draw();
                advanceFade(delta);
                drawStats();
            break;

            case 1:
                buttons.get(0).draw();
                advanceFade(delta);
                drawLeft(GameRoot.font20, "Score:", 180, 350 + 20 * fade);
                drawLeft(GameRoot.font20, score + "", 220, 300 + 20 * fade);
                drawLeft(GameRoot.font20, "Highest Score:", 180, 190 + 20 * fade);
                drawLeft(GameRoot.font20, highScore + "", 220, 140 + 20 * fade);
            break;

            case 2:
                buttons.get(0).draw();
                advanceFade(delta);
                drawLeft(GameRoot.font20, "Coins:", 180, 350 + 20 * fade);
                drawLeft(GameRoot.font20, coins + "", 220, 300 + 20 * fade);
                drawLeft(GameRoot.font20, "Total Coins:", 180, 190 + 20 * fade);
                drawLeft(GameRoot.font20, totalCoins + "", 220, 140 + 20 * fade);
                buttons.get(1).setScale(fade, fade);
                buttons.get(1).draw();
            break;

            // State 3 shows only the arrow and does not advance fade, while the interstitial is
            // pending; the arrow ignores presses in this state.
            case 3:
                buttons.get(0).draw();
            break;

            case 4:
                advanceFade(delta);

                // Entries 2 to 4 drop 20 px into their home rows as fade goes to 1. At fade 0.5
                // each sits 10 px above home.
                for (int index = 2; index < 5; ++index)
                {
                    buttons.get(index).y = buttons.get(index).homeY + 20 - 20 * fade;
                    buttons.get(index).draw();
                }
            break;

            case 5:
                // Each confirmation state raises one menu entry (2, 3 or 4). The question and
                // Yes/No wait until the slide passes 0.4, and fade out while reversing because
                // delta is passed negated.
                updateSelection(delta, 2);
                if (transition > 0.4f) drawConfirm(reversing ? -delta : delta);
            break;

            case 6:
                updateSelection(delta, 3);
                if (transition > 0.4f) drawConfirm(reversing ? -delta : delta);
            break;

            case 7:
                updateSelection(delta, 4);
                if (transition > 0.4f) drawConfirm(reversing ? -delta : delta);
            break;

        }
    }

    private void drawConfirm(float delta)
    {
        // fade is advanced with the signed delta, so it rises on the way in and falls while
        // reversing.
        advanceFade(delta);
        GameRoot.font20.setColor(Color.GRAY.r, Color.GRAY.b, Color.GRAY.g, fade);
        drawCentered(GameRoot.font20, "Are you sure?", 400, 245 + 15 * fade);
        GameRoot.font20.setColor(Color.WHITE.r, Color.WHITE.b, Color.WHITE.g, fade);

        for (int index = 5; index <= 6; ++index)
        {
            if (transition == 0)
            {
                buttons.get(index).enabled = false;
            }

            else
            {
                buttons.get(index).enabled = true;
                // Yes and No start 15 px above home and settle there as transition reaches 1.
                buttons.get(index).setPosition(buttons.get(index).homeX, buttons.get(index).homeY + 15 - 15 * transition);
                buttons.get(index).draw();
            }
        }
    }

    private void drawStats()
    {
        float adjust = 0;

        // In survival every row moves up 20 px, so the extra Survival Count row at 90 sits below
        // Difficulty Bonus at 120.
        if (hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL)
        {
            adjust = 20;
        }

        // Rows are 30 px apart and, like the other pages, rise 20 px as fade goes from 0 to 1.
        drawLeft(GameRoot.font20, "Health Bonus", 180, 340 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Highest Combo", 180, 310 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Attacks", 180, 280 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Super-Attacks", 180, 250 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Ultimate-Attacks", 180, 220 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Teleports", 180, 190 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Damage Blocked", 180, 160 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Damage Deflected", 180, 130 + adjust + 20 * fade);
        drawLeft(GameRoot.font20, "Difficulty Bonus", 180, 100 + adjust + 20 * fade);

        if (hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL)
        {
            drawLeft(GameRoot.font20, "Survival Count", 180, 90 + 20 * fade);
        }

        // Rounds to two decimals and stores the result back into the field; for example 3.14159
        // gives round(314.159) = 314, then 3.14.
        healthBonus = Math.round(healthBonus * 100) / 100f;
        // The difficulty is shown as a multiplier: 0 gives 1, 1 gives 2, 2 gives 3, and any other value
        // gives 0.75, shown as "x0.75".
        float difficulty = hud.settings.difficulty; if (difficulty == 0) difficulty = 1; else if (difficulty == 1) difficulty = 2; else if (difficulty == 2) difficulty = 3; else difficulty = 0.75f;

        // Values are right-aligned to x 620, opposite labels left-aligned at 180.
        drawRight(GameRoot.font20,  healthBonus + "", 620, 340 + adjust + 20 * fade);
        drawRight(GameRoot.font20, highestCombo + "", 620, 310 + adjust + 20 * fade);
        drawRight(GameRoot.font20, attacks + "", 620, 280 + adjust + 20 * fade);
        drawRight(GameRoot.font20, superAttacks + "", 620, 250 + adjust + 20 * fade);
        drawRight(GameRoot.font20, ultimateAttacks + "", 620, 220 + adjust + 20 * fade);
        drawRight(GameRoot.font20, teleports + "", 620, 190 + adjust + 20 * fade);
        drawRight(GameRoot.font20, damageBlocked + "", 620, 160 + adjust + 20 * fade);
        drawRight(GameRoot.font20, damageDeflected + "", 620, 130 + adjust + 20 * fade);
        drawRight(GameRoot.font20, "x" + difficulty, 620, 100 + adjust + 20 * fade);

        if (hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL)
        {
            drawRight(GameRoot.font20, hud.settings.getProgress() + "", 620, 90 + 20 * fade);
        }
    }

    /**
     * Measures the text with the shared layout and shifts it left by half its width. libGDX draws
     * text downward from y, so adding half the height centres it vertically on y.
     */
    private void drawCentered(BitmapFont font, String text, float x, float y)
    {
        GameRoot.getLayout().setText(font, text);
        font.draw(GameRoot.batch, text, x - GameRoot.getLayout().width / 2, y + GameRoot.getLayout().height / 2);
    }

    /**
     * Same vertical centring as drawCentered, with x as the left edge.
     */
    private void drawLeft(BitmapFont font, String text, float x, float y)
    {
        GameRoot.getLayout().setText(font, text);
        font.draw(GameRoot.batch, text, x, y + GameRoot.getLayout().height / 2);
    }

    /**
     * Same vertical centring, with x as the right edge, so columns of values line up.
     */
    private void drawRight(BitmapFont font, String text, float x, float y)
    {
        GameRoot.getLayout().setText(font, text);
        font.draw(GameRoot.batch, text, x - GameRoot.getLayout().width, y + GameRoot.getLayout().height / 2);
    }

    /**
     * The three advance methods follow one rule: add 4 per second of delta and clamp to 0..1. A
     * full run takes 0.25 s, for example 15 frames at delta 1/60, and a negative delta runs it
     * backward.
     */
    private float advanceTitleFade(float delta)
    {
        titleFade += delta * 4;

        if (titleFade > 1)
        {
            titleFade = 1;
            return 1;
        }

        if (titleFade < 0)
        {
            titleFade = 0;
            return 0;
        }

        return titleFade;
    }

    private float advanceTransition(float delta)
    {
        transition += delta * 4;

        if (transition > 1)
        {
            transition = 1;
            return 1;
        }

        if (transition < 0)
        {
            transition = 0;
            return 0;
        }

        return transition;        
    }

    private float advanceFade(float delta)
    {
        fade += delta * 4;

        if (fade > 1)
        {
            fade = 1;
            return 1;
        }

        if (fade < 0)
        {
            fade = 0;
            return 0;
        }

        return fade;        
    }

    /**
     * Runs the chosen entry's slide, backward when reversing. The return to state 4 happens on the
     * frame after transition has reached 0. fade is set to 1 there so the menu comes back at full
     * opacity without replaying its slide-in.
     */
    private void updateSelection(float delta, int buttonIndex)
    {
        if (reversing)
        {
            delta = -delta;

            if (transition == 0)
            {
                state = 4;
                reversing = false;
                fade = 1;
            }
        }

        advanceTransition(delta);
        slideButton(buttonIndex);
        // The order matters because both calls set alpha on the shared font20: the chosen entry is
        // drawn at full alpha first, then the others at 1 - transition.
        fadeOtherButtons(buttonIndex);
    }

    private void fadeOtherButtons(int buttonIndex)
    {
        // At a full slide, every other entry from 0 to 4 is disabled. During the slide, only 2 to
        // 4 are re-enabled and drawn sinking 15 px as they fade.
        if (transition == 1)
        {
            for (int index = 0; index <= 4; ++index)
            {
                if (index == buttonIndex) continue;
                buttons.get(index).enabled = false;
            }
        }

        else
        {
            GameRoot.font20.setColor(GameRoot.font20.getColor().r, GameRoot.font20.getColor().b, GameRoot.font20.getColor().g, 1 - transition);

            for (int index = 2; index <= 4; ++index)
            {
                if (index == buttonIndex) continue;
                buttons.get(index).enabled = true;
                buttons.get(index).setPosition(buttons.get(index).homeX, buttons.get(index).homeY - 15 * transition);
                buttons.get(index).draw();
            }
        }
    }

    private void slideButton(int buttonIndex)
    {
        GameRoot.font20.setColor(GameRoot.font20.getColor().r, GameRoot.font20.getColor().b, GameRoot.font20.getColor().g, 1f);
        // Moves the entry linearly from home toward (345, 350). For example, an entry with home
        // (400, 200) sits at (372.5, 275) when transition is 0.5.
        buttons.get(buttonIndex).setPosition(buttons.get(buttonIndex).homeX - (buttons.get(buttonIndex).homeX - 345) * transition, buttons.get(buttonIndex).homeY + (350 - buttons.get(buttonIndex).homeY) * transition);
        buttons.get(buttonIndex).draw();
    }
}
