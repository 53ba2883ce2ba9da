/*
 * Sets up the third form, which goes back to DekuFighter2 through createPrevState. It appends one
 * effect, builds only a primary hitbox and sets ultimateFrame to 14. Action 24 spawns the primary
 * hitbox on frame 4 of animation 21. Action 25 is a hold move: while the state is 15, animation 22
 * is pushed forward to ultimateFrame and the result of the restart check over frames 14 to 26 goes
 * into held. Once the state is no longer 15, held is cleared and the animation runs on toward its
 * end.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class DekuFighter3 extends FighterBase {
  public DekuFighter3(final GameContext context, final Fighter fighter, final FightMatch match) {
    super(context, "deku3", fighter, match);
    animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
    rescaleFrames(scale);
    ultimateFrame = 14;
    frameLimits = new int[]{2, 3, 2, 1, 1, 1, 2};
    fighter.createPrimaryHitbox(50 * scale.x, 110 * scale.x, 60 * scale.y, 23, 0);
    // Durations are changed after rescaling; index 22 has to be in the list by now, or get throws.
    animations.get(0).setFrameDuration(0.1f);
    animations.get(22).setFrameDuration(0.04f);
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 3) {
      restartIfFrame(1, 4, 2, true);
    } else if (fighter.getAction() == 12) {
      moveAndCheckRange(0, 1, 15f, 13);
    } else if (fighter.getAction() == 24) {
      if (getFrameIndexNow(21) == 4) {
        fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(21) > 4) {
        restartIfFrame(5, 5, 21, !fighter.primaryHitbox.dead);
      }
    } else if (fighter.getAction() == 25) {
      updateStateFlags(22, 12, ultimateFrame, true, 1f);
      if (fighter.getState() == 15) {
        // A hold that begins early, say on frame 6, jumps straight to frame 14 so that the held
        // range is entered at once.
        if (getFrameIndexNow(22) < ultimateFrame) {
          seekFrame(22, ultimateFrame);
        }
        held = restartIfFrame(14, 26, 22, true);
      } else {
        held = false;
        // This is reached only after release, so contacts are turned off when the animation plays
        // past the held range and reaches frame 27.
        if (getFrameIndexNow(22) == 27) {
          fighter.contacts.setPlaying(false);
        }
        // The move flag is true only on frames 10 and 11 of animation 22.
        moveSimpleCheck(getFrameIndexNow(22) >= 10 && getFrameIndexNow(22) <= 11, 30);
      }
    }
  }

  @Override
  public void playSuper() {
    checkFinishedReset(21);
    drawHitbox(fighter.primaryHitbox, LAYER_FRONT);
    placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
  }

  @Override
  public FighterBase createPrevState(GameContext context) {
    return new DekuFighter2(context, fighter, this.match);
  }

}
