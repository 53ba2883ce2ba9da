/*
 * Draws and drives a libGDX pause overlay: a pause button, a main list of entries, and pages for
 * combo help, audio levels, Player 2 control toggles or Yes/No confirmations. Either populateMain
 * or populateTutorial fills the shared items list, and the order of its adds fixes the indices
 * every draw method reads, so one of them must run before the first render. Each frame render
 * widens the panel with openProgress and hands off to renderContent, which picks the page from
 * state. Opening a page raises transition, which moves the chosen entry to the header, and fade,
 * which shows the page body; closing runs both back down. Item listeners change state through
 * changeState, and the Yes handlers report the choice through hud.settings.listener.
 */
package app.hud;

import com.badlogic.gdx.Gdx;

import screens.ControlEditor;
import screens.GameRoot;
import screens.ScalableSprite;
import screens.TournamentMatch;
import screens.TutorialScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.actors.FightMatch;
import app.progress.Game;
import app.timer.CircleControl;
import app.timer.Control;
import app.timer.KnobInput;
import app.timer.TextControl;

import enemy.ai.RangedBrain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * Each Control keeps its creation coordinates as homeX and homeY, and every draw step here offsets
 * from those, so an entry is moved by changing the coordinates passed when it is added, not in the
 * draw code.
 */
public class PauseMenu {

    /**
     * Supplies the game mode through settings, the listener the Yes buttons call, the camera for
     * the control editor and, in the tutorial, the button group used on resume.
     */
    public HudController hud;
    /**
     * Player 2 control flags in MODE_PRACTICE, set through setControls. It must be set before
     * state 4 is drawn or a toggle is pressed there, since drawControlList and the toggle
     * listeners dereference it without a check.
     */
    RangedBrain brain;
    // 0 = main list, 1-6 = the opened entry
    int state = 0;
    /**
     * Index layout that every draw method relies on: 0 is the pause button, 1-6 are the main
     * entries, 7-8 are Yes/No, 9-11 are SFX, Music and Edit Controls, and in MODE_PRACTICE 12-20 are
     * the control toggles. The entry that opens state N sits at index N, so
     * updateSelection(delta, N) moves that entry up as the page header. Adding or reordering items shifts every index below it.
     */
    ArrayList<Control> items = new ArrayList<>();

    /**
     * Shared by the SFX and Music buttons and their labels: the buttons are centred here, and the
     * labels at x 360 start 15 px below the same y and rise to it as fade reaches 1.
     */
    Vector2 sfxPos = new Vector2(440,240);
    Vector2 musicPos = new Vector2(440,190);

    /**
     * audioChanged is set by both audio buttons after a level changes; closing tells
     * updateSelection to run transition backwards until the open page collapses.
     */
    boolean audioChanged = false, closing = false;
    /**
     * All three are progress values stepped through GameRoot.addClamped, by delta * 4 (or by delta
     * * 8 downwards for openProgress while editing); code below compares them with exactly 0 and
     * 1, so it relies on them stopping at those ends. fade drives a page body, transition the
     * header move and the slide of the other entries, and openProgress the panel width.
     */
    float fade = 0, transition = 0, openProgress = 0;
    // index ranges in items: main entries and the Yes/No pair
    int firstMenuItem = 0, lastMenuItem = 6, firstConfirmItem = 7, lastConfirmItem = 8;

    public boolean editingControls = false;

    /**
     * background and panel come from the same atlas region but are separate Sprite instances, so
     * render can resize panel each frame without touching the full-screen background.
     */
    Sprite background, panel, line, audio0, audio1, audio2, audio3;

    Sprite toggleOff, toggleOn;

    /**
     * Drawn on state 1 through drawComboIcons, scaled by transition.
     */
    ScalableSprite controlList1, controlList2;

    /**
     * Takes over input and drawing once Edit Controls is pressed; render draws it only after the
     * panel has fully collapsed.
     */
    ControlEditor controlEditor;

    /**
     * Only sprites are built here; items stays empty until populateMain or populateTutorial runs,
     * and renderContent reads indices 0 to 6 on its first frame.
     */
    public PauseMenu(HudController parent, TextureAtlas atlas) {
        hud = parent;
        background = atlas.createSprite("bg_black80");
        panel = atlas.createSprite("bg_black80");
        line = atlas.createSprite("white_line");

        background.setBounds(0,0, 800, 480);
        // Only the starting bounds matter for the panel: render overwrites its x and width every
        // frame while keeping y 60 and this 280 px height.
        panel.setBounds(0,60,800,280);
        line.setPosition(0, 340);

        audio0 = atlas.createSprite("audio0");
        audio1 = atlas.createSprite("audio1");
        audio2 = atlas.createSprite("audio2");
        audio3 = atlas.createSprite("audio3");

        toggleOff = atlas.createSprite("toggle_off");
        toggleOn = atlas.createSprite("toggle_on");

        controlList1 = new ScalableSprite(atlas, "control_list1", true);
        controlList2 = new ScalableSprite(atlas, "control_list2", true);

        // The editor is handed this menu in createWidgets, alongside the HUD camera.
        controlEditor = new ControlEditor(atlas);
        controlEditor.createWidgets(atlas, parent.getCamera(), this);
    }

    /**
     * Pressing the entry for a different state opens that page from scratch. Pressing the entry of
     * the page that is already open (now shown as its header) starts closing it instead, and
     * updateSelection finishes the close. The two branches play different sounds.
     */
    private void changeState(int newState) {
        if(state != newState) {
            // Both animations restart from zero so a newly opened page plays its full header move
            // and fade-in, even when switching straight from another open page, for example from
            // the Restart Match confirm (state 4) to Change Characters (state 5).
            fade = 0;
            transition = 0;
            closing = false;
            state = newState;
            GameRoot.playSound(GameRoot.clickSound);
        } else {
            // closing only flags the reverse run; state stays unchanged until updateSelection sees
            // transition back at 0.
            closing = true;
            GameRoot.playSound(GameRoot.backClickSound);
        }
    }

    /**
     * Confirmation body for state 5, state 6 and, outside MODE_PRACTICE, state 4. The Yes/No pair
     * slides from 15 px above its homes down to them as transition reaches 1.
     */
    private void drawConfirm(float delta) {
        // While closing this is called with a negative delta, so fade falls and the text fades out
        // as the header returns.
        fade = GameRoot.addClamped(delta * 4, fade);
        GameRoot.font20.setColor(Color.GRAY.r, Color.GRAY.b, Color.GRAY.g, fade);
        // The question rises 15 px as it fades in: at fade 0.5 it is centred at y 217.5.
        drawText(GameRoot.font20, "Are you sure?", 402, 210 + fade * 15);
        GameRoot.font20.setColor(Color.WHITE.r, Color.WHITE.b, Color.WHITE.g, fade);
        for(int idx = firstConfirmItem; idx <= lastConfirmItem; idx++) {
            if(transition == 0) {
                items.get(idx).enabled = false;
            } else {
                items.get(idx).enabled = true;
                items.get(idx).setPosition(items.get(idx).homeX, items.get(idx).homeY + 15 - (transition * 15));
                items.get(idx).draw();
            }
        }
    }

    /**
     * Static text for state 2. Labels are left aligned at x 100 and 500; each value is centred 101
     * px right of its label's x and 25 px lower, and everything lifts 15 px as fade reaches 1.
     */
    private void drawComboList(float delta) {
        fade = GameRoot.addClamped(delta * 4, fade);
        GameRoot.font20.setColor(Color.GRAY.r, Color.GRAY.b, Color.GRAY.g, fade);
        drawTextLeft(GameRoot.font20, "Combo 1:", 100, 250 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Combo 2:", 100, 175 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Ultimate Attack:", 100, 100 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Dash Left/Right:", 500, 250 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Double Jump:", 500, 175 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Deflect:", 500, 100 + (fade * 15));
        GameRoot.font20.setColor(Color.WHITE.r, Color.WHITE.b, Color.WHITE.g, fade);
        drawText(GameRoot.font20, "B, B, B, Left, B", 201, 225 + (fade * 15));
        drawText(GameRoot.font20, "B, B, B, Right, B", 201, 150 + (fade * 15));
        drawText(GameRoot.font20, "Charge, Y", 201, 75 + (fade * 15));
        drawText(GameRoot.font20, "Left, Left / Right, Right", 601, 225 + (fade * 15));
        drawText(GameRoot.font20, "Tap A in mid-air", 601, 150 + (fade * 15));
        drawText(GameRoot.font20, "Tap X before hit", 601, 75 + (fade * 15));
    }

    /**
     * Body of state 1. fade is stepped here but the icon size follows transition, so the icons
     * grow and shrink with the header move rather than with the fade.
     */
    private void drawComboIcons(float delta) {
        fade = GameRoot.addClamped(delta * 4, fade);
        if(transition != 0) {
            // The icons unroll with transition: their top edge stays at y = 270 as they grow down.
            drawSprite(controlList2.scaled(transition), 302, 270 - ((controlList2.getSize() * transition) / 2f));
            drawSprite(controlList1.scaled(transition), 522, 270 - ((controlList1.getSize() * transition) / 2f));
        }
    }

    /**
     * Body of state 4 in MODE_PRACTICE. Each toggle sprite is drawn at its CircleControl's home:
     * offsets 4 to 12 plus lastConfirmItem (8) give indices 12 to 20, in the same order
     * addControlToggles adds them. Reordering either list makes the sprite shown differ from the
     * flag a tap flips.
     */
    private void drawControlList(float delta) {
        fade = GameRoot.addClamped(delta * 4, fade);
        GameRoot.font20.setColor(Color.WHITE.r, Color.WHITE.b, Color.WHITE.g, fade);
        drawTextLeft(GameRoot.font20, "Teleport:", 100, 265 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Block:", 100, 220 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Jump:", 100, 175 + (fade * 15));
        drawTextLeft(GameRoot.font20, "3-hit Attack:", 100, 130 + (fade * 15));
        drawTextLeft(GameRoot.font20, "4-hit Attack:", 100, 85 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Super Attack:", 450, 265 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Ultimate Attack:", 450, 220 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Super Power Struggle:", 450, 175 + (fade * 15));
        drawTextLeft(GameRoot.font20, "Ultimate Power Struggle:", 450, 130 + (fade * 15));

        // Example: offset 4 resolves to index 12, the first toggle added, at (300, 280), whose
        // press flips teleportOn.
        drawToggle(brain.teleportOn, 4);
        drawToggle(brain.blockOn, 5);
        drawToggle(brain.jumpOn, 6);
        drawToggle(brain.threeHitOn, 7);
        drawToggle(brain.fourHitOn, 8);
        drawToggle(brain.superOn, 9);
        drawToggle(brain.ultimateOn, 10);
        drawToggle(brain.superStruggleOn, 11);
        drawToggle(brain.ultimateStruggleOn, 12);
    }

    /**
     * Body of state 3. lastConfirmItem + 1 to + 3 are indices 9, 10 and 11: the SFX button, the
     * Music button and Edit Controls, as added by addAudioButtons.
     */
    private void drawAudio(float delta) {
        fade = GameRoot.addClamped(delta * 4, fade);
        GameRoot.font20.setColor(GameRoot.font20.getColor().r, GameRoot.font20.getColor().b,
                GameRoot.font20.getColor().g, fade);
        drawText(GameRoot.font20, "SFX", 360, sfxPos.y - 15 + (fade * 15));
        drawText(GameRoot.font20, "Music", 360, musicPos.y - 15 + (fade * 15));
        if(transition == 0) {
            items.get(lastConfirmItem + 1).enabled = false;
            items.get(lastConfirmItem + 2).enabled = false;
            items.get(lastConfirmItem + 3).enabled = false;
        } else {
            items.get(lastConfirmItem + 1).enabled = true;
            items.get(lastConfirmItem + 2).enabled = true;
            items.get(lastConfirmItem + 3).enabled = true;
            // The two audio buttons appear as level icons drawn at their homes rather than through
            // their own draw call; Edit Controls is the only one of the three drawn as an item.
            drawAudioIcon(lastConfirmItem + 1, Game.Profile.getSfxLevel());
            drawAudioIcon(lastConfirmItem + 2, Game.Profile.getMusicLevel());
            // Edit Controls slides down from 15 px above its home, the opposite direction to the
            // icons, which rise from 15 px below theirs.
            items.get(lastConfirmItem + 3).setPosition(items.get(lastConfirmItem + 3).homeX, items.get(lastConfirmItem + 3).homeY + 15 - (transition * 15));
            items.get(lastConfirmItem + 3).draw();
        }
    }

    /**
     * Centres the sprite on (cx, cy) from its current width and height, so a scaled sprite stays
     * centred on the same point.
     */
    private void drawSprite(Sprite drawn, float cx, float cy) {
        drawn.setPosition(cx - (drawn.getWidth() / 2f), cy - (drawn.getHeight() / 2f));
        drawn.draw(GameRoot.batch);
    }

    /**
     * Centres text horizontally on px. BitmapFont.draw treats y as the top of the text, so adding
     * half the measured height makes py the vertical centre. The shared layout from
     * GameRoot.getLayout is set again by each call.
     */
    private void drawText(BitmapFont use, String content, float px, float py) {
        GameRoot.getLayout().setText(use, content);
        use.draw(GameRoot.batch, content, px - (GameRoot.getLayout().width / 2f), py + (GameRoot.getLayout().height / 2f));
    }

    /**
     * Handles the main entries other than the one moved to the header (ignore). While transition
     * is below 1 they are enabled and drawn sliding up to 15 px below home with alpha 1 -
     * transition; at exactly 1 they are marked disabled and not drawn. The range starts at
     * firstMenuItem 0, so the pause button fades and is disabled with them. Example: transition
     * 0.6 draws each at homeY - 9 with alpha 0.4.
     */
    private void fadeItems(int ignore) {
        if(transition == 1) {
            for(int idx = firstMenuItem; idx <= lastMenuItem; idx++){
                if(idx != ignore) items.get(idx).enabled = false;
            }
        } else {
            GameRoot.font20.setColor(GameRoot.font20.getColor().r, GameRoot.font20.getColor().b,
                    GameRoot.font20.getColor().g, (1 - transition));
            for(int idx = firstMenuItem; idx <= lastMenuItem; idx++){
                if(idx != ignore) {
                    items.get(idx).enabled = true;
                    items.get(idx).setPosition(items.get(idx).homeX, items.get(idx).homeY - (transition * 15));
                    items.get(idx).draw();
                }
            }
        }
    }

    /**
     * Runs every frame while a page (state 1 to 6) is shown, with the page's own index as
     * selected. The closing check comes before the step, so the frame where transition first
     * reaches 0 still draws the collapsed page and the switch to state 0 happens on the next call;
     * setting fade to 1 there makes the main list reappear at rest instead of replaying its
     * drop-in.
     */
    private void updateSelection(float delta, int selected) {
        if(closing) { delta = delta * -1; if(transition == 0) { state = 0; closing = false; fade = 1; }}
        // At delta * 4 a full move takes 0.25 s: with delta about 0.0167 (60 frames per second)
        // transition gains about 0.067 per frame and passes renderContent's 0.4 threshold on about
        // the sixth frame.
        transition = GameRoot.addClamped(delta * 4, transition);
        moveItem(selected);
        fadeItems(selected);
    }

    /**
     * Sets font20 alpha to 1, then moves the opened entry linearly from its home to the header
     * point (335, 315) as transition goes from 0 to 1. Example: Settings at home (402, 225) with
     * transition 0.5 is placed at (368.5, 270).
     */
    private void moveItem(int selected) {
        GameRoot.font20.setColor(GameRoot.font20.getColor().r, GameRoot.font20.getColor().b,
                GameRoot.font20.getColor().g, 1);
        items.get(selected).setPosition(items.get(selected).homeX - ((items.get(selected).homeX - 335) * transition), items.get(selected).homeY + ((315 - items.get(selected).homeY) * transition));
        items.get(selected).draw();
    }

    /**
     * offset is relative to lastConfirmItem, so it names a toggle index from 12 upwards; the
     * sprite rises 15 px into its control's home as transition reaches 1.
     */
    private void drawToggle(boolean enabledState, int offset) {
        if(enabledState) drawSprite(toggleOn, items.get(lastConfirmItem + offset).homeX, items.get(lastConfirmItem + offset).homeY - 15 + (transition * 15));
        else drawSprite(toggleOff, items.get(lastConfirmItem + offset).homeX, items.get(lastConfirmItem + offset).homeY - 15 + (transition * 15));
    }

    /**
     * level is a profile value; only 0, 1, 3 and 6 select an icon, and any other level draws
     * nothing. The music button divides the same level by 6 for the volume, so level 6 is full
     * volume and level 3 is 0.5.
     */
    private void drawAudioIcon(int index, float level) {
        if(level == 0) drawSprite(audio0, items.get(index).homeX, items.get(index).homeY - 15 + (transition * 15));
        else if(level == 1) drawSprite(audio1, items.get(index).homeX, items.get(index).homeY - 15 + (transition * 15));
        else if(level == 3) drawSprite(audio2, items.get(index).homeX, items.get(index).homeY - 15 + (transition * 15));
        else if(level == 6) drawSprite(audio3, items.get(index).homeX, items.get(index).homeY - 15 + (transition * 15));
    }

    /**
     * Called by the pause button on every pause and resume, so the menu reopens on the main list
     * with the panel growing from zero. Each item is reset and re-enabled, undoing the disabling
     * done by fadeItems.
     */
    private void reset() {
        fade = transition = openProgress = 0; state = 0;
        for(int idx = 0; idx < items.size(); idx++) {
            items.get(idx).reset();
            items.get(idx).enabled = true;
        }
    }

    /**
     * Must run before any MODE_PRACTICE use of state 4, since brain is read there without a check.
     */
    public void setControls(RangedBrain controls) {
        brain = controls;
    }

    /**
     * Adds indices 12 to 20 for MODE_PRACTICE, after the audio buttons. Nine circles of radius 48:
     * five at x 300 and four at x 740, stepping 45 px down from y 280. Each listener acts only in
     * state 4 and flips one RangedBrain flag on press, without waiting for transition, so a tap
     * counts while the page is still animating.
     */
    public void addControlToggles() {
        items.add(new CircleControl(300, 280, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.teleportOn = !brain.teleportOn;
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new CircleControl(300, 235, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.blockOn = !brain.blockOn;
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new CircleControl(300, 190, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.jumpOn = !brain.jumpOn;
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new CircleControl(300, 145, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.threeHitOn = !brain.threeHitOn;
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new CircleControl(300, 100, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.fourHitOn = !brain.fourHitOn;
            }

            @Override
            public void onRelease() {

            }
        }));

        // The right column starts at index 17 with superOn.
        items.add(new CircleControl(740, 280, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.superOn = !brain.superOn;
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new CircleControl(740, 235, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.ultimateOn = !brain.ultimateOn;
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new CircleControl(740, 190, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.superStruggleOn = !brain.superStruggleOn;
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new CircleControl(740, 145, 48, new Control.ControlListener() {
            @Override
            public void onTap() {
            }

            @Override
            public void onPress() {
                if(state != 4) return;
                brain.ultimateStruggleOn = !brain.ultimateStruggleOn;
            }

            @Override
            public void onRelease() {

            }
        }));
    }

    /**
     * Adds three items in both populate methods, right after the Yes/No pair, which places them at
     * indices 9 to 11 as drawAudio expects.
     */
    public void addAudioButtons() {
        items.add(new CircleControl(sfxPos.x, sfxPos.y, 48, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // The audio buttons and Edit Controls only act on the Settings page (state 3), the audio
                // buttons once it is open: they lie under the right end of "Settings" on the main list.
                if(state != 3 || transition < 1) return;
                Game.Profile.cycleSfxLevel();
                GameRoot.playSound(GameRoot.clickSound);
                audioChanged = true;
            }

            @Override
            public void onRelease() {

            }
        }));

        items.add(new CircleControl(musicPos.x, musicPos.y, 48, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 3 || transition < 1) return;
                Game.Profile.cycleMusicLevel();
                // Volume is the level over 6: level 3 gives 0.5, level 6 gives 1. Only menuMusic
                // is adjusted here.
                GameRoot.menuMusic.setVolume(Game.Profile.getMusicLevel() / 6f);
                audioChanged = true;
            }

            @Override
            public void onRelease() {

            }
        }));

        items.add(new TextControl(GameRoot.font20, "Edit Controls", 402, 140, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // Unlike the audio buttons this does not wait for transition 1, so it can fire
                // while Settings is still opening or closing.
                if(state != 3) return;
                editingControls = true;
                Gdx.app.log("PauseMenu", "changeControls");
                // From here input goes to the control editor; render reacts to editingControls by
                // collapsing the panel at twice the opening rate and then drawing the editor.
                Gdx.input.setInputProcessor(controlEditor.controlInput);
            }

            @Override
            public void onRelease() {

            }
        }));
    }

    /**
     * Left-aligned companion of drawText: px is the left edge and py the vertical centre.
     */
    public void drawTextLeft(BitmapFont use, String content, float px, float py) {
        GameRoot.getLayout().setText(use, content);
        use.draw(GameRoot.batch, content, px, py + (GameRoot.getLayout().height / 2f));
    }

    /**
     * Main entries 4 to 6 for ordinary rounds. Each opens the page whose number equals its index,
     * so its header move in updateSelection lands on itself.
     */
    public void addRestartItems() {
        items.add(new TextControl(GameRoot.font25, "Restart Match", 402, 180, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // Accepted from the main list or from any of the three confirm pages. Pressing the
                // entry of the page already open closes it via changeState.
                if(state != 0 && state != 4 && state != 5 && state != 6) return;
                changeState(4);
            }

            @Override
            public void onRelease() {

            }
        }));

        items.add(new TextControl(GameRoot.font25, "Change Characters", 402, 135, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 0 && state != 4 && state != 5 && state != 6) return;
                changeState(5);
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new TextControl(GameRoot.font25, "Exit to Main Menu", 402, 90, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 0 && state != 4 && state != 5 && state != 6) return;
                changeState(6);
            }

            @Override
            public void onRelease() {

            }
        }));
    }

    /**
     * Main entries 4 to 6 for MODE_PRACTICE. Index 4 opens the control toggle page instead of a
     * confirmation; 5 and 6 match addRestartItems.
     */
    public void addPlayerTwoItems() {
        items.add(new TextControl(GameRoot.font25, "Player 2 Settings", 402, 180, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 0 && state != 4 && state != 5 && state != 6) return;
                changeState(4);
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new TextControl(GameRoot.font25, "Change Characters", 402, 135, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 0 && state != 4 && state != 5 && state != 6) return;
                changeState(5);
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new TextControl(GameRoot.font25, "Exit to Main Menu", 402, 90, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 0 && state != 4 && state != 5 && state != 6) return;
                changeState(6);
            }

            @Override
            public void onRelease() {

            }
        }));
    }

    /**
     * Entries 4 to 6 for MODE_SURVIVAL and MODE_TOURNAMENT. The two blank entries have no action
     * and hold indices 4 and 5, so Exit to Main Menu lands at index 6 and opens state 6, whose
     * header is index 6.
     */
    public void addSingleItems() {
        items.add(new TextControl(GameRoot.font25, "", 402, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new TextControl(GameRoot.font25, "", 402, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {

            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new TextControl(GameRoot.font25, "Exit to Main Menu", 402, 135, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 0 && state != 4 && state != 5 && state != 6) return;
                changeState(6);
            }

            @Override
            public void onRelease() {

            }
        }));
    }

    /** Generates the menu items for the given match */
    public void populateMain(FightMatch match, KnobInput knobs) {
        // Index 0. Each press flips the match's pause flag, whichever way it is set.
        items.add(new CircleControl(400, 430, 60, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            // When resuming, knobs becomes the input processor before the match is unpaused. reset()
            // makes the next pause open on the main list with fresh animations.
            @Override
            public void onPress() {
                // The flag is read before it flips, so the input processor changes only on resume;
                // pausing leaves it as it is here.
                if(match.isPaused()) {
                    Gdx.input.setInputProcessor(knobs);

                }
                match.setPaused(!match.isPaused());
                reset();
                GameRoot.playSound(GameRoot.clickSound);
                // resumeMusic is called on both pause and resume presses.
                hud.resumeMusic();
            }

            @Override
            public void onRelease() {

            }
        }));

        // In MODE_SURVIVAL the first three entries sit 45 px lower, since that round shows only one
        // action below them.
        items.add(new TextControl(GameRoot.font25, "Controls",
                402,
                hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL ? 270 : 315, Align.center,
                new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // Accepted from the main list, or from state 1 itself, where changeState turns the
                // repeat press into a close. State 1's body is the control icons from
                // drawComboIcons.
                if(state != 0 && state != 1) return;
                changeState(1);
            }

            @Override
            public void onRelease() {

            }
        }));

        items.add(new TextControl(GameRoot.font25, "Combo List",
                402,
                hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL ? 225 : 270, Align.center,
                new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // Opens state 2, the combo text from drawComboList; a press while it is open
                // closes it.
                if(state != 0 && state != 2) return;
                changeState(2);
            }

            @Override
            public void onRelease() {

            }
        }));

        items.add(new TextControl(GameRoot.font25, "Settings",
                402,
                hud.settings.gameMode == TournamentMatch.MODE_SURVIVAL ? 180 : 225, Align.center,
                new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // Opens state 3, the audio page; a press while it is open closes it.
                if(state != 0 && state != 3) return;
                changeState(3);
            }

            @Override
            public void onRelease() {

            }
        }));
        // MODE_SURVIVAL and MODE_TOURNAMENT get a single exit action, MODE_PRACTICE gets the Player 2 set, and
        // every other round gets restart, change characters and exit.
        if(hud.settings.gameMode != TournamentMatch.MODE_SURVIVAL && hud.settings.gameMode != TournamentMatch.MODE_TOURNAMENT) {
            // Each branch adds exactly three entries, keeping Yes and No at indices 7 and 8 in
            // every mode.
            if(hud.settings.gameMode == TournamentMatch.MODE_PRACTICE) addPlayerTwoItems();
            else addRestartItems();
        } else {
            addSingleItems();
        }

        // Index 7. Presses are ignored until both transition and fade are 1, so the confirm page
        // has finished opening; then state 4, 5 or 6 is reported to hud.settings.listener as
        // onContinue, onRestart or onExit in that order.
        items.add(new TextControl(GameRoot.font20, "Yes", 362, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state == 4 || state == 5 || state == 6) {
                    if(transition < 1 || fade < 1) return;
                    if(state == 4) hud.settings.listener.onContinue();
                    else if(state == 5) hud.settings.listener.onRestart();
                    else if(state == 6) hud.settings.listener.onExit();
                }
            }

            @Override
            public void onRelease() {

            }
        }));

        // Index 8. No closes the open page by passing the current state back to changeState, after
        // the same readiness check as Yes.
        items.add(new TextControl(GameRoot.font20, "No", 442, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }
            @Override
            public void onPress() {
                if(state == 4 || state == 5 || state == 6) {
                    // In MODE_PRACTICE, state 4 shows the control toggles rather than a confirm
                    // dialog, so No does not close it there.
                    if(transition < 1 || fade < 1 || (hud.settings.gameMode == TournamentMatch.MODE_PRACTICE && state == 4)) return;
                    changeState(state);
                }
            }

            @Override
            public void onRelease() {

            }
        }));
        // Audio buttons must follow Yes/No so they land on indices 9 to 11.
        addAudioButtons();

        // Toggles go last, at 12 to 20, only in MODE_PRACTICE; other modes end the list at index
        // 11.
        if(hud.settings.gameMode == TournamentMatch.MODE_PRACTICE) addControlToggles();
    }

    /**
     * Tutorial variant of populateMain keeping the same index rule: 0 pause button, 1 blank, 2
     * Controls, 3 Settings, 4 Restart Tutorial, 5 Skip Tutorial, 6 blank, 7 Yes, 8 No, 9 to 11
     * audio. Since state equals index, Controls opens state 2, whose body is the combo list text,
     * and no entry opens state 1 or 6.
     */
    public void populateTutorial(TutorialScreen tutorial) {
        items.add(new CircleControl(400, 420, 30, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // On resume, input goes to the tutorial's tap listener when tapReady is set,
                // otherwise to the HUD button group. Unlike the match button, no click sound or
                // music call follows.
                if(tutorial.battle.isPaused()) {
                    if(tutorial.tapReady) Gdx.input.setInputProcessor(tutorial.tapListener);
                    else Gdx.input.setInputProcessor(hud.getButtonGroup());
                }
                tutorial.battle.setPaused(!tutorial.battle.isPaused());
                reset();
            }

            @Override
            public void onRelease() {

            }
        }));
        // Blank entry holding index 1, so Controls sits at index 2.
        items.add(new TextControl(GameRoot.font25, "",
                402,
                175, Align.center,
                new Control.ControlListener() {
                    @Override
                    public void onTap() {

                    }

                    @Override
                    public void onPress() {
                    }

                    @Override
                    public void onRelease() {

                    }
                }));

        items.add(new TextControl(GameRoot.font25, "Controls",
                400,
                275, Align.center,
                new Control.ControlListener() {
                    @Override
                    public void onTap() {

                    }

                    @Override
                    public void onPress() {
                        if(state != 0 && state != 2) return;
                        changeState(2);
                    }

                    @Override
                    public void onRelease() {

                    }
                }));

        items.add(new TextControl(GameRoot.font25, "Settings",
                400,
                225, Align.center,
                new Control.ControlListener() {
                    @Override
                    public void onTap() {

                    }

                    @Override
                    public void onPress() {
                        if(state != 0 && state != 3) return;
                        changeState(3);
                    }

                    @Override
                    public void onRelease() {

                    }
                }));

        items.add(new TextControl(GameRoot.font25, "Restart Tutorial", 400, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // Each tutorial entry accepts a press only from state 0 or its own state, so there
                // is no direct switch between the two confirm pages. State 4 draws the confirm
                // page unless hud.settings.gameMode is MODE_PRACTICE.
                if(state != 0 && state != 4) return;
                changeState(4);
            }

            @Override
            public void onRelease() {

            }
        }));
        items.add(new TextControl(GameRoot.font25, "Skip Tutorial", 400, 125, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                if(state != 0 && state != 5) return;
                changeState(5);
            }

            @Override
            public void onRelease() {

            }
        }));

        // Blank entry holding index 6, so Yes and No keep indices 7 and 8.
        items.add(new TextControl(GameRoot.font25, "", 402, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
            }

            @Override
            public void onRelease() {

            }
        }));

        items.add(new TextControl(GameRoot.font20, "Yes", 360, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }

            @Override
            public void onPress() {
                // State 4 is reported as onContinue and state 5 as onRestart; no tutorial entry
                // opens state 6.
                if(state == 4 || state == 5) {
                    if(transition < 1 || fade < 1) return;
                    if(state == 4) hud.settings.listener.onContinue();
                    else if(state == 5) hud.settings.listener.onRestart();
                }
            }

            @Override
            public void onRelease() {

            }
        }));

        items.add(new TextControl(GameRoot.font20, "No", 440, 175, Align.center, new Control.ControlListener() {
            @Override
            public void onTap() {

            }
            @Override
            public void onPress() {
                if(state == 4 || state == 5) {
                    if(transition < 1 || fade < 1) return;
                    changeState(state);
                }
            }

            @Override
            public void onRelease() {

            }
        }));

        // Adds indices 9 to 11; no control toggles are added for the tutorial.
        addAudioButtons();
    }

    /**
     * Draws the dimmed full-screen background every frame, then the panel while openProgress is
     * above 0. openProgress grows by delta * 4, and while editingControls is set it shrinks by
     * delta * 8, so the panel closes in half the time it took to open; at 0 the control editor is
     * drawn in its place.
     */
    public void render(float delta) {
        background.draw(GameRoot.batch);
        openProgress = GameRoot.addClamped(editingControls ? -delta * 8 : delta * 4, openProgress);
        if(openProgress > 0 && openProgress <= 1) {
            // Panel and line are centred on x 400 and widen with openProgress: at 0.5 both start
            // at x 200 with width 400, at 1 they span 0 to 800.
            panel.setBounds(400 - ((openProgress * 800) / 2f), 60, openProgress * 800, panel.getHeight());
            panel.draw(GameRoot.batch);
            line.setAlpha(openProgress);
            line.setBounds(400 - ((openProgress * 800) / 2f), 340,
                    openProgress * 800, line.getHeight());
            line.draw(GameRoot.batch);
            // Menu content is drawn only inside this branch, so none of it shows while the editor
            // is drawn.
            renderContent(delta);
        } else {
            if(editingControls) controlEditor.draw(delta);
        }
    }

    /**
     * Draws the title, then the body chosen by state. Each page case first runs updateSelection
     * with its state as the header index, then draws the body only once transition passes 0.4, so
     * the header is well on its way before text appears. While closing, the bodies get a negated
     * delta so fade runs down together with transition.
     */
    public void renderContent(float delta) {
        GameRoot.font30.setColor(GameRoot.font30.getColor().r, GameRoot.font30.getColor().b,
                GameRoot.font30.getColor().g, openProgress);
        // PAUSE fades in with the panel and rises 20 px, from y 350 to 370.
        drawText(GameRoot.font30, "PAUSE", 402, 350 + (openProgress * 20));
        GameRoot.font20.setColor(GameRoot.font20.getColor().r, GameRoot.font20.getColor().b,
                GameRoot.font20.getColor().g, openProgress);

        switch(state) {
            case 0: {
                // Main list: entries drop 20 px into their homes as fade rises, so fade 0.5 places
                // each at homeY + 10. The loop includes index 0, so the pause button drops in too.
                // After a page closes, fade is already 1 and the entries appear at rest.
                fade = GameRoot.addClamped(delta * 4, fade);
                for(int idx = firstMenuItem; idx <= lastMenuItem; idx++) {
                    items.get(idx).y = items.get(idx).homeY + 20 - (20 * fade);
                    items.get(idx).draw();
                }
                break;
            }
            case 1: {
                updateSelection(delta, 1);
                if(transition > 0.4f) drawComboIcons(closing ? -delta : delta);
                break;
            }
            case 2: {
                updateSelection(delta, 2);
                if(transition > 0.4f) drawComboList(closing ? -delta : delta);
                break;
            }
            case 3: {
                updateSelection(delta, 3);
                if(transition > 0.4f) drawAudio(closing ? -delta : delta);
                break;
            }
            case 4: {
                updateSelection(delta, 4);
                // In MODE_PRACTICE, state 4 is the Player 2 control toggles page. In other rounds it
                // is a restart confirmation.
                if(transition > 0.4f) {
                    // delta is reassigned so whichever body runs below gets the negated value
                    // while closing.
                    delta = closing ? -delta : delta;
                    if(hud.settings.gameMode == TournamentMatch.MODE_PRACTICE) drawControlList(delta);
                    else drawConfirm(delta);
                }
                break;
            }
            case 5: {
                updateSelection(delta, 5);
                if(transition > 0.4f) drawConfirm(closing ? -delta : delta);
                break;
            }
            case 6: {
                updateSelection(delta, 6);
                if(transition > 0.4f) drawConfirm(closing ? -delta : delta);
                break;
            }
        }
    }
}
