/*
 * Sets up a form with three appended effects, a primary hitbox and a base speed of 2. Action 24
 * spawns the primary hitbox on frame 5 of animation 21, then runs a restart check over frames 6
 * and 7 while the hitbox is alive; playSuper draws that animation and then the hitbox effects on
 * LAYER_FRONT. Action 25 emits a super particle as frame 4 turns into frame 5. While the state is
 * 15 it stores the restart result for frames 11 and 12 in held; otherwise moveAndCheckRange runs
 * over frames 5 to 10. There is no playUltimate override.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class ToshiroFighter1 extends FighterBase {
  public ToshiroFighter1(GameContext context, Fighter fighter, FightMatch actorContext) {
    super(context, "toshiro1", fighter, actorContext);
    animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
    animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
    animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
    rescaleFrames(scale);
    frameLimits = new int[]{3, 2, 2, 5, 4, 3, 1};
    ultimateFrame = 5;

    fighter.setChargeRangeHigh(2.5f);
    fighter.crouch = true;
    fighter.flipped = true;
    fighter.canBounce = false;

    animations.get(0).setFrameDuration(0.1f);

    fighter.createPrimaryHitbox(50 * scale.x, 50 * scale.x, 60 * scale.y, 25, 0);
    fighter.setBaseSpeed(2f);
  }


  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 3) {
      // Action 3 runs an unconditional restart check over frames 3 to 6 of animation 2.
      restartIfFrame(3, 6, 2, true);
    } else if (fighter.getAction() == 24) {
      if (getFrameIndexNow(21) == 5) {
        fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(21) > 5) {
        restartIfFrame(6, 7, 21, !fighter.primaryHitbox.dead);

        // checkFinishedReset runs only after the spawn frame, on every later tick of action 24.
        checkFinishedReset(21);
      }
    } else if (fighter.getAction() == 25) {
      updateFlags(22, 3, ultimateFrame, 13, false);
      // fires once, on the tick where the animation moves from frame 4 to frame 5
      if (getFrameIndexNow(22) == 4 && getFrameIndexAt(22, fighter.stateTime + deltaTime) == 5) {
        fighter.spawnSuperParticle();
      }
      if (fighter.getState() == 15) {
        // held is written only while the state is 15; in the other branch it keeps its last value.
        held = restartIfFrame(11, 12, 22, true);
      } else {
        moveAndCheckRange(5, 10, 15f, 22);
      }
    }
  }

  @Override
  public void playSuper() {
    placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    // The hitbox effects are drawn after the fighter frame, with 1.75 and animations 24 and 23
    // passed in.
    drawEffects(fighter.primaryHitbox, LAYER_FRONT, 1.75f, 24, 23);
  }
}
