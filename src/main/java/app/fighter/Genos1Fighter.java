/*
 * First Genos form: appends four effect animations, builds a primary and a secondary hitbox, and
 * overrides attack 5, super and ultimate. For action 24, update holds frame 1 of animation 21
 * until finished, spawns the primary shot, then holds frame 2 until the shot is dead and flags
 * recovery. playSuper draws that shot or, once it is no longer ahead, the last frame of animation
 * 23. Action 25 spawns the secondary hitbox at frame 4 of animation 22 and loops frames 5 to 6
 * while it is alive.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Genos1Fighter extends FighterBase {
	
	public Genos1Fighter(GameContext context, Fighter fighter, FightMatch match) {
		// Setup animations
		super(context, "genos1", fighter, match);
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.04f, atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
		rescaleFrames(this.scale);
		frameLimits = new int[]{2, 1, 2, 1, 3, 1, 1};
		
		// Setup hitboxes
		fighter.createPrimaryHitbox(50*scale.x, 40*scale.x, 40*scale.y, 24, 1);
		fighter.createSecondaryHitbox(50*scale.x, 20*scale.x, 40*scale.y, 26, 0);
		fighter.canBounce = false;
	}
	
	@Override
	public void playUltimate() {
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.7f, 26, 25);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		if(fighter.getAction() == 12) {
			checkCounter(7, 13, 2);
		}
		if (fighter.getAction() == 24) {
			if(getFrameIndexNow(21) == 1) {
				startMove(SpriteLayers.LAYER_FRONT, 23, 1.0f, 0.3f);
				// Seeking back to frame 1 keeps the fighter on this frame until finished is set;
				// only then is the shot spawned 0.3 above the body.
				if(!finished) seekFrame(21, 1);
				else fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.3f, fighter.getFacing());
			} else if(getFrameIndexNow(21) >= 3) {
				if(!fighter.primaryHitbox.dead) seekFrame(21, 2);
				else fighter.recovering = true;
			}
		} else if (fighter.getAction() == 25) {
			if (getFrameIndexNow(22) == 4) {
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
			} else if(getFrameIndexNow(22) > 4) {
				restartIfFrame(5, 6, 22, !fighter.secondaryHitbox.dead);
				checkFinishedReset(22);
			}
		}
	}
	
	@Override
	public void playAttack5() {
		checkFrame(13);
		checkFinished(13);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
	}
	
	
	@Override
	public void playSuper() {
		if(fighter.primaryHitbox.state >= 0) {
			// Draw the shot while it is ahead of the fighter, otherwise hold the last effect frame
			if((fighter.body.getPosition().x + fighter.getFacing()) * fighter.getFacing() <
					fighter.primaryHitbox.body.getPosition().x * fighter.getFacing()) {
				drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
			} else {
				Sprite base = animations.get(23).getKeyFrames()[animations.get(23).getKeyFrames().length-1];
				drawOffset(SpriteLayers.LAYER_FRONT, base, 1.0f, 0.3f);
			}
		}
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
