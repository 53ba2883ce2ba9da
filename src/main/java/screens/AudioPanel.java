/*
 * Runs an audio settings button that opens a sunburst backdrop with an SFX row and a Music row,
 * where each row's button cycles the profile's level. update(delta) both animates and draws, so it
 * runs once per frame. While open, the sunburst expands and labels fade in after 0.75 progress.
 * While closed, labels fade out first, and only after that does the sunburst contract. The level
 * buttons respond only when the panel is open and fully expanded. changed records that a level was
 * cycled, and consumeClose reports it.
 */
package screens;

import app.progress.Game;
import app.timer.CircleControl;
import app.timer.Control;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class AudioPanel {
  GameRoot screen;
  SunburstBackground sunburst;
  /**
   * sfxPos and musicPos are fixed row centres, while buttonPos is computed in the constructor
   * because it depends on the sunburst's ray length.
   */
  Vector2 buttonPos, sfxPos = new Vector2(675, 135), musicPos = new Vector2(675, 87);
  Sprite audioOffIcon, sfxLowIcon, sfxMedIcon, sfxHighIcon, settingsIcon;
  float labelFade = 0.0f;
  boolean open = false;
  public boolean changed = false;
  /**
   * Raw list of the three CircleControls in the order addButtons adds them: toggle, SFX, music.
   */
  ArrayList buttons = new ArrayList();

  public AudioPanel(GameRoot screen) {
    this.screen = screen;
    sunburst = new SunburstBackground(screen, 90, 100);
    // The icon is drawn at buttonPos plus a quarter ray right and minus a quarter ray down, so it
    // lands at (760, 40) whatever rayLength is.
    buttonPos = new Vector2(760f - sunburst.rayLength / 4f, sunburst.rayLength / 4f + 40f);
    audioOffIcon = screen.atlas.createSprite("audio0");
    sfxLowIcon = screen.atlas.createSprite("audio1");
    sfxMedIcon = screen.atlas.createSprite("audio2");
    sfxHighIcon = screen.atlas.createSprite("audio3");
    settingsIcon = screen.atlas.createSprite("settings");
    addButtons();
  }

  private void addButtons() {
    buttons.add(new CircleControl(buttonPos.x, buttonPos.y, 64f, new Control.ControlListener() {
      @Override
      public void onTap() {
      }

      @Override
      public void onPress() {
        // XOR flips open, and update animates the opening or closing on later frames.
        open ^= true;
        GameRoot.playSound(GameRoot.clickSound);
      }

      @Override
      public void onRelease() {
      }
    }));
    buttons.add(new CircleControl(sfxPos.x, sfxPos.y, 48f, new Control.ControlListener() {
      @Override
      public void onTap() {
      }

      @Override
      public void onPress() {
        // Requiring progress >= 1 ignores presses while the sunburst is still expanding or
        // contracting.
        if (open && sunburst.progress >= 1.0f) {
          Game.Profile.cycleSfxLevel();
          GameRoot.playSound(GameRoot.clickSound);
          changed = true;
        }
      }

      @Override
      public void onRelease() {
      }
    }));
    buttons.add(new CircleControl(musicPos.x, musicPos.y, 48f, new Control.ControlListener() {
      @Override
      public void onTap() {
      }

      @Override
      public void onPress() {
        if (open && sunburst.progress >= 1.0f) {
          Game.Profile.cycleMusicLevel();
          // The new level is applied to menuMusic at once, as level / 6, so level 3 gives volume
          // 0.5; unlike the SFX row, no click is played.
          GameRoot.menuMusic.setVolume(Game.Profile.getMusicLevel() / 6.0f);
          changed = true;
        }
      }

      @Override
      public void onRelease() {
      }
    }));
  }

  private void drawLabels() {
    // Label alpha follows labelFade for the fade, and is restored to 1 afterwards because font25 is
    // shared.
    GameRoot.font25.setColor(GameRoot.font25.getColor().r, GameRoot.font25.getColor().g, GameRoot.font25.getColor().b, labelFade);
    // Labels slide 5 px right as labelFade goes from 0 to 1.
    GameRoot.drawTextLeft(GameRoot.font25, "SFX", buttonPos.x - 40f + labelFade * 5f, sfxPos.y);
    GameRoot.drawTextLeft(GameRoot.font25, "Music", buttonPos.x - 40f + labelFade * 5f, musicPos.y);
    drawVolumeIcon(sfxPos, Game.Profile.getSfxLevel());
    drawVolumeIcon(musicPos, Game.Profile.getMusicLevel());
    GameRoot.font25.setColor(GameRoot.font25.getColor().r, GameRoot.font25.getColor().g, GameRoot.font25.getColor().b, 1f);
  }

  /**
   * Picks the icon for level f by exact comparison: 0 off, 1 low, 3 medium, 6 high; any other
   * value draws no icon.
   */
  private void drawVolumeIcon(Vector2 pos, float f) {
    if (f == 0f)
      GameRoot.drawCentered(audioOffIcon, pos.x - 5f + labelFade * 5f, pos.y);
    else if (f == 1f)
      GameRoot.drawCentered(sfxLowIcon, pos.x - 5f + labelFade * 5f, pos.y);
    else if (f == 3f)
      GameRoot.drawCentered(sfxMedIcon, pos.x - 5f + labelFade * 5f, pos.y);
    else if (f == 6f)
      GameRoot.drawCentered(sfxHighIcon, pos.x - 5f + labelFade * 5f, pos.y);
  }

  /**
   * Closes the panel and returns true only if it was open and a level was cycled; changed is left
   * as it is.
   */
  public boolean consumeClose() {
    if (open) {
      open = false;
      if (changed)
        return true;
    }
    return false;
  }

  /**
   * Fading in at 4 per second takes 0.25 s, and fading out at 6 per second takes about 0.17 s; the
   * backdrop is drawn in both states.
   */
  public void update(float delta) {
    if (open) {
      sunburst.expand(delta);
      sunburst.drawBg(buttonPos.x, buttonPos.y);
      if (sunburst.progress >= 0.75f) {
        labelFade = GameRoot.addClamped(4f * delta, labelFade);
        drawLabels();
      }
    } else {
      if (labelFade > 0f) {
        labelFade = GameRoot.addClamped(-6f * delta, labelFade);
        drawLabels();
      } else
        sunburst.contract(delta);
      sunburst.drawBg(buttonPos.x, buttonPos.y);
    }
    // The gear turns with the backdrop, up to 60 degrees at full progress.
    settingsIcon.setRotation(sunburst.progress * 60f);
    GameRoot.drawCentered(settingsIcon, buttonPos.x + sunburst.rayLength / 4f, buttonPos.y - sunburst.rayLength / 4f);
  }
}
