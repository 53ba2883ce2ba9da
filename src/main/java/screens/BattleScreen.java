/*
 * Runs one fight screen on top of a FightMatch. The constructor wraps each match fighter in a
 * FighterBase view (two, or four in a team match), tints the second view in mirror matches, builds
 * coin and lightning effects and starts the chosen theme at volume 0. updateBattle advances the
 * match and walks the intro phase counter, which ends at 4. render steps the match and refreshes
 * units and effects, while update, updateIntro, updateResult and updateEnd draw or tick the HUD
 * for their stage. animTime is read for looping animations and the phase 0 timeout but is never
 * advanced in this class.
 */
package screens;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;
import java.util.Random;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.effect.EffectRenderer;
import app.fighter.FighterBase;
import app.hud.HudController;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Runs one fight screen: builds a FighterBase view per fighter, steps the intro through phases 0
 * to 3 in updateBattle, then draws effects, rings and titles each frame.
 */
public class BattleScreen {
	
	/**
	 * Set to 1 when the intro's last phase completes.
	 */
	int state = 0;
	GameRoot game;
	
	/**
	 * updateUnit reads battle.fighters at the same index as this list, so views are paired with
	 * fighters by position; actions 28 and 29 can replace an entry in place.
	 */
	protected ArrayList<FighterBase> units = new ArrayList<FighterBase>();
	
	private OrthographicCamera camera;
	private Vector2 scale;
	/**
	 * Converts atlas pixel sizes to world units for effect frames and is also handed to
	 * EffectRenderer.
	 */
	EffectRenderer controller;
	/**
	 * Grows through GameRoot.addClamped and scales the Ready/Go and result titles; reset to 0 when
	 * phase 3 ends.
	 */
	float elapsed = 0;
	public float animTime = 0;
	
	int phase = 0;
	/**
	 * Seconds spent in phase 3, reset when that phase ends.
	 */
	float phaseTimer = 0;
	/**
	 * Last camera target, kept while the fighters are too far apart to recentre.
	 */
	float centerX = 0;
	float centerY = 0;
	float zoom = 0;
	
	Animation lightningAnimation;
	
	Sprite youWinTitle;
	Sprite youLoseTitle;
	Sprite readyTitle;
	Sprite goTitle;
	Sprite chargePoint;
	Sprite whiteCircle;
	Sprite blueCircle;
	Sprite redCircle;
	
	Animation smashAnimation;
	
	FightMatch battle;
	HudController hud;
	TournamentMatch factory;
	
	AdPopup popup;
	
	BattleScreen(GameRoot game, TournamentMatch factory, FightMatch battle, HudController hud) {
		
		this.battle = battle;
		this.hud = hud;
		this.game = game;
		this.factory = factory;
		
		// Create camera
		camera = new OrthographicCamera();
		// Viewport of 14 x 6 world units
		camera.setToOrtho(false, 14, 6);
		// Assigned before initEffects, which multiplies frame sizes by it.
		scale = new Vector2(0.0175f, 0.0125f);
		
		Random random = new Random();
		
		initEffects();
		loadSprites();
		
		// Created after initEffects and loadSprites, using the same scale.
		controller = new EffectRenderer(this.battle, game.atlas, scale);
		// Create GameUnits, player vs enemy
		units.add(factory.createFight(factory.firstFighter, factory.firstLevel, this.battle.getPrimaryFighter(), game.ui, this.battle));
		// Index 0 is the primary fighter and index 1 the secondary; the mirror tint below relies
		// on index 1.
		units.add(factory.createFight(factory.secondFighter, factory.secondLevel, this.battle.getSecondaryFighter(), game.ui, this.battle));
		
		if(this.battle.mirrorMatch) {
			// Each channel lies in [0.5, 1), so the mirrored fighter is never darkened below half;
			// the same tint goes to the HUD.
			float r = random.nextFloat() * 0.5f + 0.5f;
			float g = random.nextFloat() * 0.5f + 0.5f;
			float b = random.nextFloat() * 0.5f + 0.5f;
			units.get(1).setTint(r, g, b);
			this.hud.setTint(r, g, b);
		}

		if(this.battle.teamMatch) {
			units.add(factory.createFight(factory.thirdFighter, factory.thirdLevel, this.battle.getLeadFighter(), game.ui, this.battle));
			units.add(factory.createFight(factory.fourthFighter, factory.fourthLevel, this.battle.getOpponentFighter(), game.ui, this.battle));
		}
		
		GameRoot.menuMusic.stop();
		// Theme numbers 1 to 4 pick the track; other numbers leave hud.playback as it already was.
		switch(factory.battleTheme) {
		case 1:
			this.hud.playback = game.ui.get("battle1.ogg", Music.class);
			break;
		case 2:
			this.hud.playback = game.ui.get("battle2.ogg", Music.class);
			break;
		case 3:
			this.hud.playback = game.ui.get("battle3.ogg", Music.class);
			break;
		case 4:
			this.hud.playback = game.ui.get("battle4.ogg", Music.class);
			break;
		}
		this.hud.playback.setVolume(0);
		GameRoot.activate(this.hud.playback);
		
		popup = new AdPopup(game, "Ad failed to load, try again");
	}
	
	private void loadSprites() {
		chargePoint = game.atlas.createSprite("chargepoint");
		chargePoint.setSize(0.6f, 0.6f);
		
		readyTitle = game.atlas.createSprite("ready_title");
		goTitle = game.atlas.createSprite("go_title");
		youWinTitle = game.atlas.createSprite("you_win_title");
		youLoseTitle = game.atlas.createSprite("you_lose_title");
		
		// Loops at 0.06 s per frame; drawRings reads it by animTime.
		smashAnimation = new Animation(0.06f, game.atlas.createSprites("smash_btn"), Animation.PlayMode.LOOP);
		
		whiteCircle = game.atlas.createSprite("white_circle");
		blueCircle = game.atlas.createSprite("blue_circle");
		redCircle = game.atlas.createSprite("red_circle");
	}
	
	private void initEffects() {
		// One background sprite and one animation object are shared by every CoinEffect built
		// below.
		Sprite base = game.atlas.createSprite("dark_circle_bg");
		base.setAlpha(0.4f);
		
		Animation baseAnimation = new Animation(0.1f, game.atlas.createSprites("transform_effect"), Animation.PlayMode.LOOP);
		for(int i = 0; i < ((Sprite[]) baseAnimation.getKeyFrames()).length; i++) {
			// Frames are doubled after scaling: a 100 px wide frame becomes 100 × 0.0175 × 2 = 3.5
			// world units.
			float width = ((Sprite[]) baseAnimation.getKeyFrames())[i].getWidth() * scale.x * 2;
			float height = ((Sprite[]) baseAnimation.getKeyFrames())[i].getHeight() * scale.y * 2;
			((Sprite[]) baseAnimation.getKeyFrames())[i].setSize(width, height);
		}
		battle.getPrimaryFighter().coinEffect = new CoinEffect(base, baseAnimation);
		battle.getSecondaryFighter().coinEffect = new CoinEffect(base, baseAnimation);
		if(battle.teamMatch) {
			battle.getLeadFighter().coinEffect = new CoinEffect(base, baseAnimation);
			battle.getOpponentFighter().coinEffect = new CoinEffect(base, baseAnimation);
		}
		
		// NORMAL play mode lets isAnimationFinished become true, which updateEffects uses to end
		// the lightning.
		lightningAnimation = new Animation(0.1f, game.atlas.createSprites("lightning"), Animation.PlayMode.NORMAL);
		for(int i = 0; i < ((Sprite[]) lightningAnimation.getKeyFrames()).length; i++) {
			// Tripled instead: a 100 px high frame becomes 100 × 0.0125 × 3 = 3.75 units tall.
			float width = ((Sprite[]) lightningAnimation.getKeyFrames())[i].getWidth() * scale.x * 3;
			float height = ((Sprite[]) lightningAnimation.getKeyFrames())[i].getHeight() * scale.y * 3;
			((Sprite[]) lightningAnimation.getKeyFrames())[i].setSize(width, height);
		}
		
		// A variant fighter starts with hasHit set, which hides coin and lightning effects and
		// lets actions 28 and 29 swap its view.
		if(factory.firstHasVariant)
			battle.getPrimaryFighter().hasHit = true;
		if(factory.secondHasVariant)
			battle.getSecondaryFighter().hasHit = true;
	}
	
	/**
	 * True only when both HUD bodies are finished, the fade is done and both primary and secondary
	 * fighters have airDashed.
	 */
	private boolean isBattleFinished() {
		return hud.frontBody.finished && hud.backBody.finished && hud.fadeDone &&
				battle.getPrimaryFighter().airDashed && battle.getSecondaryFighter().airDashed;
	}
	
	/**
	 * Places count sprites evenly from startAngle (degrees, counterclockwise) in steps of
	 * |endAngle − startAngle| / count. With value 3.5, indices 0 to 2 pass i < value − 1, index 3
	 * reaches the else branch with partial −0.5 and is drawn, and 4 to 6 are skipped. The white
	 * outline is drawn at every position when outline is set.
	 */
	private void drawArc(Sprite ring, float centerX, float centerY, float radius, float startAngle, float endAngle, int count, float value, boolean outline) {
		float x, y;
		for(int i = 0; i < count; i++) {
			float step = Math.abs(endAngle - startAngle) / count;
			float fullAngle = step * i + startAngle;
			
			x = (float) Math.cos(fullAngle * Math.PI / 180) * radius;
			y = (float) Math.sin(fullAngle * Math.PI / 180) * radius;
			
			ring.setAlpha(1.0f);
			if(i < value-1) {
				GameRoot.drawCenteredScaled(ring, centerX + x, centerY + y, 0.5f);
			} else {
				float partial = i - value;
				if(partial < 0) {
					ring.setAlpha(1 - partial);
					GameRoot.drawCenteredScaled(ring, centerX + x, centerY + y, 0.5f);
				}
			}
			if(outline)
				GameRoot.drawCenteredScaled(whiteCircle, x + centerX, y + centerY, 0.5f);
		}
	}
	
	private void drawRings() {
		// Rings appear only while at least one of the two fighters is in state 15.
		if(!(battle.getPrimaryFighter().getState() == 15 || battle.getSecondaryFighter().getState() == 15))
			return;
		
		GameRoot.drawCentered((Sprite) smashAnimation.getKeyFrame(animTime), 400f, 300f);
		// Each share is a fraction of the combined strength, times 7 points: strengths 30 and 10
		// give 5.25 blue and 1.75 red.
		float sum = battle.getPrimaryFighter().getAttackStrength() + battle.getSecondaryFighter().getAttackStrength();
		float value = battle.getPrimaryFighter().getAttackStrength() / sum;
		float value2 = battle.getSecondaryFighter().getAttackStrength() / sum;
		
		// Both arcs span 135°, so neighbouring points are about 19.3° apart on a radius of 70.
		drawArc(blueCircle, 400f, 300f, 70f, 0f + 122f, 180f + 77f, 7, value * 7f, true);
		drawArc(redCircle, 400f, 300f, 70f, -60f, 60f + 15f, 7, value2 * 7f, true);
	}
	
	private void drawResultTitle() {
		// The primary fighter is checked first, so if both report hit stop 1 the lose title wins.
		if(battle.getPrimaryFighter().getHitStop() == 1) {
			GameRoot.drawCenteredScaledXY(youLoseTitle, 400f, 240, elapsed * 2, elapsed * 2);
		} else if(battle.getSecondaryFighter().getHitStop() == 1) {
			GameRoot.drawCenteredScaledXY(youWinTitle, 400f, 240, elapsed * 2, elapsed * 2);
		}
	}
	
	protected int unitType(int index) {
		return battle.fighters.get(index).getAction();
	}

	protected FighterBase unit(int index) {
		return units.get(index);
	}
	
	/**
	 * The HUD is updated here only while the match is paused. From phase 1 on, Ready shows in
	 * phases 1 and 2 and Go from phase 3.
	 */
	public void updateIntro(float deltaTime) {
		battle.spriteLayers.draw();
		hud.drawScene(deltaTime, battle);
		if(battle.isPaused()) {
			hud.update(deltaTime);
		}

		if(phase < 1)
			return;
		elapsed = GameRoot.addClamped(deltaTime * 2, elapsed);
		if(phase >= 3)
			GameRoot.drawCenteredScaledXY(goTitle, 400f, 240, elapsed * 1.5f, elapsed * 1.5f);
		else
			GameRoot.drawCenteredScaledXY(readyTitle, 400f, 240, elapsed * 1.5f, elapsed * 1.5f);
	
	}
	
	public void updateResult(float deltaTime) {
		battle.spriteLayers.draw();
		hud.render(battle);
		hud.updatePanel(deltaTime);
		
		// While an ad is pending but not yet loaded, five white dots spin around (700, 160), one
		// full turn per unit of animTime; with value 5 all five dots pass the draw test.
		if(hud.panel.adPending) {
			if(!GameRoot.app.isRewardedAdLoaded()) {
				drawArc(whiteCircle, 700, 160, 25f, animTime * 360f + 0f, animTime * 360f + 360f, 5, 5f, false);
				// A watch request with no loaded ad shows the popup and clears both flags so it
				// shows once.
				if(hud.panel.adWatched) {
					popup.show("Ad failed to load, try again");
					hud.panel.adPending = hud.panel.adWatched = false;
				}
			}
		}
		// The popup runs at double speed.
		popup.update(deltaTime * 2);
	}
	
	public void updateEnd(float deltaTime) {
		if(battle.isPaused()) {
			hud.pause();
			hud.update(deltaTime);
		}
	}
	
	/**
	 * Draws the layers first, then effects, HUD, the primary fighter's hit counter, rings and
	 * result title in that call order.
	 */
	public void update(float deltaTime) {
		battle.spriteLayers.draw();
		
		updateEffects(battle.getPrimaryFighter());
		updateEffects(battle.getSecondaryFighter());
		
		hud.animate(deltaTime);
		hud.render(battle);
		
		hud.drawHitCounter(battle.getPrimaryFighter());
		
		drawRings();
		drawResultTitle();
		
	}

	public void updateEffects(Fighter unit) {
		// The coin animation plays at the body while the fighter is in phase 4 without hasHit.
		if(unit.phase == 4 && !unit.hasHit) {
			GameRoot.drawCentered((Sprite) unit.coinEffect.animation.getKeyFrame(animTime), unit.body.getPosition().x, unit.body.getPosition().y);
		}
		// Lightning waits until the coin effect's progress reaches 1.
		if(unit.getAction() == 28 && !unit.hasHit && unit.coinEffect.progress >= 1) {
			// Shifting by the fighter's halfHeight and half the frame height lines the bolt's
			// bottom up with the fighter's feet.
			GameRoot.drawCentered((Sprite) lightningAnimation.getKeyFrame(unit.stateTime), unit.body.getPosition().x, unit.body.getPosition().y - unit.halfHeight +
					((Sprite) lightningAnimation.getKeyFrame(unit.stateTime)).getHeight() / 2);
			// When the bolt ends, the action state is reset and the fighter is made invulnerable.
			if(lightningAnimation.isAnimationFinished(unit.stateTime)) {
				unit.resetActionState();
				unit.invulnerable = true;
			}
		}
	}
	
	public void updateUnit(int index, float deltaTime) {
		// The view updates first, then the action code selects its animation; codes not listed,
		// such as 15, only get the update.
		unit(index).update(deltaTime);
		
		switch(unitType(index)) {
		case 0:
			unit(index).playIdle();
			break;
		case 1:
			unit(index).playDashBack();
			break;
		case 2:
			unit(index).playMoveForward();
			break;
		case 3:
			unit(index).playCharge();
			break;
		case 4:
			unit(index).playJump();
			break;
		case 5:
			unit(index).playFall();
			break;
		case 6:
			unit(index).playLand();
			break;
		case 7:
			unit(index).playGuard();
			break;
		case 8:
			unit(index).playAttack1();
			break;
		case 9:
			unit(index).playAttack2();
			break;
		case 10:
			unit(index).playAttack3();
			break;
		case 11:
			unit(index).playAttack4();
			break;
		case 12:
			unit(index).playAttack5();
			break;
		case 13:
			unit(index).playAirAttack1();
			break;
		case 14:
			unit(index).playAirAttack2();
			break;
		case 16:
			unit(index).showHitStart();
			break;
		case 17:
			unit(index).showHitFrame1();
			break;
		case 18:
			unit(index).showHitFrame2();
			break;
		case 19:
			unit(index).playHitFly();
			break;
		case 20:
			unit(index).playHitFall();
			break;
		case 21:
			unit(index).playHitGround();
			break;
		case 22:
			unit(index).playRebound();
			break;
		case 23:
			unit(index).playCurrent();
			break;
		case 24:
			unit(index).playSuper();
			break;
		case 25:
			unit(index).playUltimate();
			break;
		case 26:
			unit(index).playDash();
			break;
		case 27:
			unit(index).playDashForward();
			break;
		case 28:
			// With hasHit, the old view finishes its action before being replaced by its
			// next-state view.
			if(battle.fighters.get(index).hasHit) {
				unit(index).finishAction();
				units.set(index, unit(index).createNextState(game.ui));
			} else {
				unit(index).playIdle();
			}
			break;
		case 29:
			// checkStateReset below runs on the replacement view when a swap happened, since
			// unit(index) is read again.
			if(battle.fighters.get(index).hasHit) {
				units.set(index, unit(index).createPrevState(game.ui));
			}
			unit(index).checkStateReset();
			break;
		}
	}
	
	public void updateUnits(float deltaTime) {
		for(int i = 0; i < battle.fighters.size(); i++)
			updateUnit(i, deltaTime);
	}
		
	public void updateCamera(OrthographicCamera camera) {
		// Any fighter with recentHit freezes the camera for this call.
		for(int i = 0; i < battle.fighters.size(); i++) {
			if(battle.fighters.get(i).recentHit) {
				return;
			}
		}
		// The zoom needed to fit both fighters: a 10-unit horizontal gap gives 10 × 2 / 14 ≈ 1.43.
		float fitZoom = Math.max(Math.abs(battle.getPrimaryFighter().body.getPosition().x - battle.getSecondaryFighter().body.getPosition().x) * 2.0f / camera.viewportWidth,
				Math.abs(battle.getPrimaryFighter().body.getPosition().y - battle.getSecondaryFighter().body.getPosition().y) * 2.0f / camera.viewportHeight);
		
		// Clamped to 1.0–1.7, so a 4-unit gap (0.57) stays at 1.0.
		zoom = MathUtils.clamp(fitZoom, 1.0f, 1.7f);
		
		if(camera.zoom != zoom) {
			// Eases 10% of the remaining distance per call.
			camera.zoom = MathUtils.lerp(camera.zoom, zoom, 0.1f) ;
		}
			
		// Recentres only when the horizontal gap fits inside the zoomed width less half of each
		// halfWidth and 2 more units.
		if(camera.position.x != (battle.getPrimaryFighter().body.getPosition().x + battle.getSecondaryFighter().body.getPosition().x) / 2 
				&& Math.abs(battle.getPrimaryFighter().body.getPosition().x - battle.getSecondaryFighter().body.getPosition().x) < camera.zoom * 14f - 
				battle.getPrimaryFighter().halfWidth / 2 - battle.getSecondaryFighter().halfWidth / 2 - 2) {
			centerX = (battle.getPrimaryFighter().body.getPosition().x + battle.getSecondaryFighter().body.getPosition().x) / 2;
			// The match bounds follow the target zoom: centre 7 at zoom 1 gives 0 to 14.
			FightMatch.minX = centerX - zoom * 14f / 2;
			FightMatch.maxX = centerX + zoom * 14f / 2;
		}
		
		if(camera.position.y != (battle.getPrimaryFighter().body.getPosition().y + battle.getSecondaryFighter().body.getPosition().y) / 2
				&& Math.abs(battle.getPrimaryFighter().body.getPosition().y - battle.getSecondaryFighter().body.getPosition().y) < camera.zoom * 14f - 
				battle.getPrimaryFighter().halfWidth / 2 - battle.getSecondaryFighter().halfWidth / 2) {
			// Floor of 3 is half the 6-unit viewport height, keeping the view bottom at or above 0
			// at zoom 1.
			centerY =  Math.max(3, (battle.getPrimaryFighter().body.getPosition().y + battle.getSecondaryFighter().body.getPosition().y) / 2);
		}
			
		camera.position.set(centerX, centerY, 0f);
	}
	
	public void drawChargePoints() {
		// The one sprite is moved per ball, so each ball queues its own copy, rotated by the
		// ball's fallSpeed.
		if(battle.ballSpawner.balls.size() > 0) {
			for(int i = 0; i < battle.ballSpawner.balls.size(); i++) {
				chargePoint.setOrigin(chargePoint.getWidth() / 2, chargePoint.getHeight() / 2);
				chargePoint.setPosition(battle.ballSpawner.balls.get(i).body.getPosition().x - chargePoint.getWidth() / 2,
						battle.ballSpawner.balls.get(i).body.getPosition().y - chargePoint.getHeight() / 2);
				chargePoint.setRotation(battle.ballSpawner.balls.get(i).fallSpeed);
				
				battle.spriteLayers.add(SpriteLayers.LAYER_FRONT, new Sprite(chargePoint));
			}
		}
	}
	
	public void updateBattle(float deltaTime) {
	
		// The match steps before the pause check; while paused the phase does not advance.
		battle.step(deltaTime);
		if(battle.isPaused())
			return;
		
		switch(phase){
		case 0:
			// Only the first two fighters are handled, and only once grounded.
			for(int i = 0; i < 2; i++) {
				if(battle.fighters.get(i).grounded) {
					unit(i).update(deltaTime);
					if(battle.fighters.get(i).crouch)
						unit(i).showIntroStart();
					else {
						unit(i).playIdle();
					}
				}
			}
			// After half a second of animTime both fighters get action 23 with state 1.
			if(animTime > 0.50f) {
				phase++;
				battle.getPrimaryFighter().setAction(23);
				battle.getPrimaryFighter().setState(1);
				battle.getSecondaryFighter().setAction(23);
				battle.getSecondaryFighter().setState(1);
			}
			break;
		case 1:
			// Each fighter's action state resets once it has airDashed; the phase moves on when
			// both have.
			if(battle.getPrimaryFighter().airDashed) {
				battle.getPrimaryFighter().resetActionState();
			}
			if(battle.getSecondaryFighter().airDashed) {
				battle.getSecondaryFighter().resetActionState();
			}
			if(battle.getPrimaryFighter().airDashed && battle.getSecondaryFighter().airDashed) {
				phase++;
			}
			updateUnits(deltaTime);
			break;
		case 2:
			if(isBattleFinished()) {
				phase++;
			}
			updateUnits(deltaTime);
			break;
			
		case 3:
			phaseTimer += deltaTime;
			// Runs for just over half a second before the match is set running and the HUD's
			// buttons take input.
			if(phaseTimer > 0.5f) {
				phaseTimer = 0;
				phase++;
				state = 1;
				battle.state = FightMatch.STATE_RUNNING;
				Gdx.input.setInputProcessor(hud.getButtonGroup());
				elapsed = 0;
			}
			updateUnits(deltaTime);
			break;
		}
		
	}
	
	public void idle(float deltaTime) {
		
	}
	
	/**
	 * Steps the match and stops while paused; otherwise updates views, effects, charge points and
	 * the primary and secondary coin effects.
	 */
	public void render(float deltaTime) {
		battle.step(deltaTime);
		if(battle.isPaused())
			return;
		updateUnits(deltaTime);
		
		controller.updateEffects(deltaTime);
		
		drawChargePoints();
		
		// Update both fighters' coin effects
		battle.getPrimaryFighter().coinEffect.update(battle, battle.getPrimaryFighter(), deltaTime);
		battle.getSecondaryFighter().coinEffect.update(battle, battle.getSecondaryFighter(), deltaTime);
		
	}
	
}
