/*
 * Runs a two-on-two car match on top of FightMatch, where each side has an active car and a
 * benched partner chosen by the leftSwapped and rightSwapped flags over the fighters list. Knob
 * presses become commands on the primary car, and knob 12 or an automatic trigger in
 * updateFighters starts a swap. swapFighters flips a side's flag, places the incoming car behind
 * the outgoing one and drives it forward. updateSwap then stops it at the recorded X and ends the
 * swap once it leaves state 2. CollisionHandler sorts each contact's two fixtures by user data and
 * enables, disables or reacts per pair.
 */
package app.actors;

import screens.GameRoot;

import app.effect.Particle;
import app.location.Location;
import app.timer.ControlInput;
import app.timer.Knob;
import app.timer.KnobInput;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.List;

public class DualCarWorld extends FightMatch
{
	/**
	 * Gap added to the car's half width when placing an incoming car behind its partner; it is 7
	 * for the whole match.
	 */
	final float push;
	/**
	 * X of the outgoing left car at swap time, read by updateSwap; rightSwapStopX is the right
	 * side's counterpart.
	 */
	float leftSwapStopX;
	float rightSwapStopX;
	/**
	 * Both partners start at Y = unitScale.y*100 with the same size, the left one at X -50 with
	 * playerOne true and facing 1, the right one at X 50 facing -1.
	 */
	Fighter leftPartner;
	Fighter rightPartner;
	
	public DualCarWorld(OrthographicCamera cameraRef, Location locationRef)
	{
		super(cameraRef, locationRef, new CollisionHandler());
		push = 7;
		leftSwapStopX = 0;
		teamMatch = true;
		leftPartner = new Fighter(-50, unitScale.y*100, unitScale.x*30, unitScale.y*50, this, true);
		rightPartner = new Fighter(50, unitScale.y*100, unitScale.x*30, unitScale.y*50, this, false);
		leftPartner.setFacing(1);
		rightPartner.setFacing(-1);
		fighters.add(leftPartner);
		fighters.add(rightPartner);
	}
	
	/**
	 * Flipping a side's flag exchanges which list entries the getters return, so activeFighter and
	 * benchedFighter switch cars in one step.
	 */
	private void toggleSwapped(boolean left)
	{
		if (left) leftSwapped = !leftSwapped;
		else      rightSwapped = !rightSwapped;
	}
	
	/**
	 * The per-side swap cooldowns, left side first.
	 */
	private void setSwapCooldown(boolean left, float value)
	{
		if (left) leftSwapCooldown = value;
		else       rightSwapCooldown = value;
	}
	
	/**
	 * leftSwapping and rightSwapping mark a swap in progress for the left and right side.
	 */
	private void setSwapping(boolean left, boolean state)
	{
		if (left) leftSwapping = state;
		else      rightSwapping = state;
	}
	
	/**
	 * Swaps one side's cars. bypass skips canSwap, which lets the automatic trigger in
	 * updateFighters ignore the cooldown.
	 */
	private void swapFighters(boolean left, boolean bypass)
	{
		// A manual swap is refused whenever canSwap fails; bypass lets the automatic trigger
		// through regardless.
		if(!canSwap(left) && !bypass) return;
		setSwapping(left, true);
		// These run before toggleSwapped, so they still address the pre-swap pair.
		activeFighter(left).resting = isSwapping(left);
		benchedFighter(left).resting = isSwapping(left);
		// Read before the toggle: afterwards activeFighter returns the other fighter, and this
		// car becomes the passive one.
		float outgoingX = activeFighter(left).body.getPosition().x;
		// updateSwap stops the incoming car once it reaches or passes this value.
		if (left) leftSwapStopX = outgoingX;
		else      rightSwapStopX = outgoingX;
		toggleSwapped(left);
		// After the toggle this is the outgoing car; command 4 is issued twice only when it is not
		// in hit stop.
		if(benchedFighter(left).getHitStop() == 0)
		{
			benchedFighter(left).tryCommand(4, 2);
			benchedFighter(left).tryCommand(4, 2);
		}
		// The incoming car takes the outgoing car's move direction as its facing, which the
		// placement below uses.
		activeFighter(left).setFacing(benchedFighter(left).getMoveDirection());
		// place the incoming car behind the partner, kept inside the walls
		float targetX= 0;
		// The test and the else branch compute the same target, kept one unit inside the walls.
		// With outgoingX 80, halfWidth 15 and facing 1 it is 80 - 22 = 58.
		if(-(activeFighter(left).halfWidth + push)*activeFighter(left).getFacing() + outgoingX > rightWallX) targetX = rightWallX - 1;
		else if (-(activeFighter(left).halfWidth + push)*activeFighter(left).getFacing() + outgoingX < leftWallX) targetX = leftWallX + 1;
		else targetX = outgoingX - (activeFighter(left).halfWidth + push) * activeFighter(left).getFacing();
		// The Y is fixed and the current angle is kept, so only the horizontal position comes from
		// the calculation.
		activeFighter(left).body.setTransform(targetX, 1.5149988f, activeFighter(left).body.getAngle());
		
		// These are the same commands a repeated knob 1 or knob 2 press issues; this sends the
		// incoming car forward toward the stop point.
		if(activeFighter(left).getFacing() == -1) activeFighter(left).tryCommand(26, 2);
		else								 activeFighter(left).tryCommand(27, 2);
		// Each swap, manual or automatic, gives the incoming car 10 energy.
		activeFighter(left).addEnergy(10);
		
	}

	/**
	 * Called once per side on every updateFighters tick. While swapping it watches the incoming
	 * car; otherwise it counts the cooldown down by dt.
	 */
	private void updateSwap(boolean left, float dt)
	{
		if (isSwapping(left)) 
		{	
			
			// The swap ends as soon as the active car leaves state 2, whether it reached the stop
			// point or was interrupted.
			if (activeFighter(left).getState() != 2) 
			{	
				setSwapping(left, false);
				// The brain is handed the secondary car first, then the primary, so it sees the
				// pair as it stands after the swap.
				brain.setFighters(getSecondaryFighter(), getPrimaryFighter());
				// isReady reads the swapping flag that was just cleared, so both cars stop resting
				// here.
				activeFighter(left).resting = isReady(left);
				benchedFighter(left).resting = isReady(left);
				// This cooldown is counted down in the else branch below. For example, with dt 0.5
				// it takes 14 ticks to reach 0.
				setSwapCooldown(left, 7);
				pendingEvents.add(new Particle(benchedFighter(left).body.getPosition(), 6, benchedFighter(left).getFacing()));
				// The outgoing car is sparked with a particle at its last position and then parked
				// at X -50.
				benchedFighter(left).body.setTransform(-50, 1.5149988f, benchedFighter(left).body.getAngle());
				return;
			}
			// Stops within 0.5 of the stop point, and also on overshooting it in the facing direction.
			float stopX = left ? leftSwapStopX : rightSwapStopX;
			if (Math.abs(stopX - activeFighter(left).body.getPosition().x) < 0.5f) activeFighter(left).stopMoving();
			if (activeFighter(left).getFacing() == 1)
			{
				if (activeFighter(left).body.getPosition().x > stopX) { activeFighter(left).stopMoving(); return; }
			}
			else
			{
				if (activeFighter(left).body.getPosition().x < stopX) { activeFighter(left).stopMoving(); return; }
			}
			
		} 
		else
		{
			// It can dip below zero for one tick (0.3 - 0.5 = -0.2) and is then snapped to 0.
			// canSwap uses <= 0, so a negative value counts as elapsed.
			if(getSwapCooldown(left) > 0) setSwapCooldown(left, getSwapCooldown(left) - dt);
			else if (getSwapCooldown(left) != 0) setSwapCooldown(left, 0);
		}
	}
	
	/**
	 * The left side pairs list entries 0 and 2 and the right side 1 and 3. With leftSwapped false,
	 * the active left car is entry 0 and the benched one is entry 2; with it true they trade.
	 */
	private Fighter benchedFighter(boolean left)
	{
		if (left) return getFighter1();
		else      return getFighter2();
	}
	
	private Fighter activeFighter(boolean left)
	{
		if (left) return getPrimaryFighter();
		else      return getSecondaryFighter();
	}
	
	private boolean isSwapping(boolean left)
	{
		if (left) return leftSwapping;
		else      return rightSwapping;
	}
	
	/**
	 * Blocked in any listed state, while airborne, while the partner is in hit stop, before the
	 * cooldown ends, or during a swap.
	 */
	private boolean canSwap(boolean left)
	{
		return activeFighter(left).getState() != 7 && activeFighter(left).getState() != 12 &&
			   activeFighter(left).getState() != 13 && activeFighter(left).getState() != 8 &&
			   activeFighter(left).getState() != 9 && activeFighter(left).getState() != 10 &&
			   !activeFighter(left).isAirborne() && benchedFighter(left).getHitStop() == 0 &&
			   getSwapCooldown(left) <= 0 && !isReady(left);
	}
	
	private float getSwapCooldown(boolean left)
	{
		if (left) return leftSwapCooldown;
		else       return rightSwapCooldown;
	}
	
	/**
	 * Returns the same flag as isSwapping, so in canSwap it blocks a second swap while one runs.
	 */
	private boolean isReady(boolean left)
	{
		if (left) return leftSwapping;
		else      return rightSwapping;
	}
	
	@Override
	public void bindMoves(final KnobInput myKnobInput, final ControlInput controlInput)
	{
		// Each knob gets a listener by its index. Indices with no case keep whatever listener they
		// already had.
		for(Knob knob : (List<Knob>) myKnobInput.knobs)
		{
			switch (knob.getIndex())
			{
				case 1:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						// Releasing knob 1 stops a grounded car that is moving in state 2, unless
						// its action is 26 from a repeat press, so that move runs on after
						// release.
						if(!isPaused() && getPrimaryFighter().getState() == 2 && getPrimaryFighter().getAction() != 26 && !getPrimaryFighter().isAirborne()) getPrimaryFighter().stopMoving();
					}
					
					@Override
					public void onPress()
					{
						if (isPaused()) return;
						// A first press issues command 1; a repeat press within whatever window
						// isRepeatPress uses issues command 26 instead.
						if(!isRepeatPress(1))
						{
							// In substates 3 or 4 the input command is set to 2 before command 1
							// is tried; knob 2 does the same with 3 only for substate 3.
							if(getPrimaryFighter().getSubState() == 3 || getPrimaryFighter().getSubState() == 4)
								getPrimaryFighter().setInputCommand(2);
							
							getPrimaryFighter().tryCommand(1, 2);
							return;
						}
						getPrimaryFighter().tryCommand(26, 2);
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 2:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						// Mirror of knob 1's release, exempting action 27 instead of 26.
						if(!isPaused() && getPrimaryFighter().getState() == 2 && getPrimaryFighter().getAction() != 27 && !getPrimaryFighter().isAirborne()) getPrimaryFighter().stopMoving();
					}
					
					@Override
					public void onPress()
					{
						if (isPaused()) return;
						if(!isRepeatPress(2))
						{
							if(getPrimaryFighter().getSubState() == 3)
								getPrimaryFighter().setInputCommand(3);
							
							getPrimaryFighter().tryCommand(2, 2);
							return;
						}
						getPrimaryFighter().tryCommand(27, 2);
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 3:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						isPaused();
					}
					
					@Override
					public void onPress()
					{
						if (isPaused()) return;
						getPrimaryFighter().tryCommand(4, 2);
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 4:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						// Knob 4 is a hold. A grounded press tries command 3, and release resets
						// the action only while the car is still grounded in state 3.
						if(!isPaused() && getPrimaryFighter().getState() == 3 && !getPrimaryFighter().isAirborne())
							getPrimaryFighter().resetActionState();
					}
					
					@Override
					public void onPress()
					{
						if(!isPaused() && !getPrimaryFighter().isAirborne())
							getPrimaryFighter().tryCommand(3, 3);
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 5:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						// Knob 5 works like knob 4 with command 7 and state 4, but release leaves
						// a countering car untouched.
						if(!isPaused() && getPrimaryFighter().getState() == 4 && !getPrimaryFighter().isAirborne() && !getPrimaryFighter().countering)
							getPrimaryFighter().resetActionState();
					}
					
					@Override
					public void onPress()
					{
						if(!isPaused() && !getPrimaryFighter().isAirborne())
							getPrimaryFighter().tryCommand(7, 4);
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 6:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						isPaused();
					}
					
					@Override
					public void onPress()
					{
						// Dropping through is only allowed from state 0 on the ground. The flag it
						// sets is what the HighGround check in preSolve reads.
						if(!isPaused() && getPrimaryFighter().getState() == 0 && !getPrimaryFighter().isAirborne())
							getPrimaryFighter().dropThroughPlatform();
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 7:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						if(!isPaused() && getPrimaryFighter().getState() == 3 && !getPrimaryFighter().isAirborne())
							getPrimaryFighter().resetActionState();
					}
					
					@Override
					public void onPress()
					{
						if (isPaused()) return;
						// Priority order: an armed primary hitbox in state 7, then the secondary
						// one, then a combo count in state 15, and only otherwise command 8.
						if(getPrimaryFighter().primaryHitbox != null && getPrimaryFighter().primaryHitbox.state == 7)
						{
							getPrimaryFighter().triggerHitbox(getPrimaryFighter().primaryHitbox);
							return;
						}
						if(getPrimaryFighter().secondaryHitbox != null && getPrimaryFighter().secondaryHitbox.state == 7)
						{
							getPrimaryFighter().triggerHitbox(getPrimaryFighter().secondaryHitbox);
							return;
						}
						if(getPrimaryFighter().getState() == 15)
						{
							getPrimaryFighter().addComboCount();
							return;
						}
						getPrimaryFighter().tryCommand(8, 7);
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 8:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						isPaused();
					}
					
					@Override
					public void onPress()
					{
						if (isPaused()) return;
						// Knob 8 makes the primary car respond to the current secondary car, so it
						// follows the right side's swaps.
						getPrimaryFighter().respondToOpponent(getSecondaryFighter());
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 9:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						isPaused();
					}
					
					@Override
					public void onPress()
					{
						if(!isPaused() && !getPrimaryFighter().isAirborne())
						{
							// An uncharged car tries command 24 and a charged one 25. canSwap
							// blocks states 12 and 13, which these commands pass as their second
							// argument.
							if(!getPrimaryFighter().charged)
							{
								getPrimaryFighter().tryCommand(24, 12);
								return;
							}
							getPrimaryFighter().tryCommand(25, 13);
						}
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				case 11:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
					}
					
					@Override
					public void onPress()
					{
						// pausing hands input to the control input, resuming back to the knobs
						if(!isPaused())
						{
							// Pausing hands input to the control input and the resume branch hands
							// it back to the knobs. The toggle at the end runs in both cases.
							Gdx.input.setInputProcessor(controlInput);
							GameRoot.playSound(GameRoot.clickSound); 
							GameRoot.playSound(GameRoot.menuOpenSound); 
							// A loop id of -1 means no charge sound is playing. Otherwise both
							// charge sounds are stopped and the id cleared, so they do not play on
							// during the pause.
							if(fighter1.loopSoundId != -1L)
							{
								GameRoot.chargeIntroSound.stop();
								GameRoot.chargeLoopSound.stop();
								fighter1.loopSoundId = -1L; 
							}
							
							if(fighter2.loopSoundId != -1L)
							{
								GameRoot.chargeIntroSound.stop();
								GameRoot.chargeLoopSound.stop();
								fighter2.loopSoundId = -1L; 
							}
						}
						else
						{
							Gdx.input.setInputProcessor(myKnobInput);
						}
						
						setPaused(!isPaused());
					}
					
					@Override
					public void onTap()
					{
					}
				};
				break;
				case 12:
				knob.listener = new Knob.KnobListener()
				{
					@Override
					public void onRelease()
					{
						isPaused();
					}
					
					@Override
					public void onPress()
					{
						if (isPaused()) return;
						// Only the left side can be swapped by a knob, and it still goes through
						// canSwap.
						swapFighters(true, false);
					}
					
					@Override
					public void onTap()
					{
						isPaused();
					}
				};
				break;
				default:
				break;
			}
		}
	}
	
	@Override 
	public Fighter getFighter1()
	{
		// Not swapped gives entry 2 and swapped gives entry 0; getPrimaryFighter returns the other
		// one, so the two always differ.
		if(!leftSwapped) return fighters.get(2);
		else      return fighters.get(0);
	}
	
	@Override 
	public Fighter getFighter2()
	{
		if(!rightSwapped) return fighters.get(3);
		else       return fighters.get(1);
	}
	
	@Override
	public Fighter getPrimaryFighter()
	{
		if(leftSwapped) return fighters.get(2);
		else      return fighters.get(0);
	}
	
	/**
	 * Always entry 2, whichever swap state the left side is in.
	 */
	@Override
	public Fighter getLeadFighter() { return fighters.get(2); }
	
	@Override
	public Fighter getSecondaryFighter()
	{
		if(rightSwapped) return fighters.get(3);
		else       return fighters.get(1);
	}
	
	@Override
	public Fighter getOpponentFighter()
	{
		// Always entry 3, unlike getSecondaryFighter, which follows rightSwapped.
		return fighters.get(3);
	}
	
	@Override
	protected void updateFighters(float delta)
	{
		// The primary car updates only while the secondary car is neither in phase 3 or 5 nor in
		// hit stop. Otherwise it is stopped or held, and the block below mirrors this for the
		// secondary car.
		if (getSecondaryFighter().phase != 3 && getSecondaryFighter().phase != 5)
		{
			if(getSecondaryFighter().getHitStop() == 0) getPrimaryFighter().update(delta);
		}
		
		else 
		{	
			getPrimaryFighter().stopMoving();	 		
		}   

		if (getPrimaryFighter().phase != 3 && getPrimaryFighter().phase != 5)
		{
			if(getPrimaryFighter().getHitStop() == 0) 
			{	
				// The brain only thinks while the match is running, but the secondary car still
				// updates in other states.
				if (state == STATE_RUNNING)
					brain.update(delta);
				getSecondaryFighter().update(delta);
			}
		}

		else 
		{	
			getSecondaryFighter().stopMoving();	
		}
		// Swaps are updated after both cars so that the state-2 check sees this tick's movement.
		updateSwap(true, delta);
		updateSwap(false, delta);
		
		// Automatic swap when the active car's hit stop is exactly 1; it bypasses the cooldown set
		// by updateSwap just above.
		if (activeFighter(true).getHitStop() == 1 && Math.abs(activeFighter(true).body.getLinearVelocity().x) < 1f && benchedFighter(true).getHitStop() == 0)
			swapFighters(true, true);
		// Right-side mirror of the automatic swap above.
		if (activeFighter(false).getHitStop() == 1 && Math.abs(activeFighter(false).body.getLinearVelocity().x) < 1f && benchedFighter(false).getHitStop() == 0)
			swapFighters(false, true);
	}
	
	/**
	 * One instance serves every contact. Its fields are scratch slots refilled by classify at the
	 * start of each callback.
	 */
	public static class CollisionHandler implements ContactListener
	{
		Fighter firstFighter;
		Fighter secondFighter;
		Fixture groundFixture;
		Fixture wallFixture;
		Walker firstWalker;
		Walker secondWalker;
		Ball ball;
		
		/**
		 * Required because classify only fills empty slots; without it, a previous contact's
		 * objects would count as part of this one.
		 */
		private void reset()
		{
			firstFighter = null; secondFighter = null;
			groundFixture = null; wallFixture = null;
			firstWalker = null; secondWalker = null;
			ball = null;
		}
		
		private void classify(Fixture fixture)
		{
			// Fixture user data is checked in order: ground strings, wall strings, Walker,
			// Fighter, then Ball. For two fixtures of the same kind, the first seen goes to the
			// first slot and the second to the second.
			if (fixture.getUserData() == "HighGround" || fixture.getUserData() == "Ground") {groundFixture = fixture;}
			else if (fixture.getUserData() == "Wall_Left" || fixture.getUserData() == "Wall_Right") wallFixture = fixture;
			else if (fixture.getUserData() instanceof Walker) { if(firstWalker==null) firstWalker = ((Walker)fixture.getUserData()); else secondWalker = ((Walker)fixture.getUserData()); }
			else if (fixture.getUserData() instanceof Fighter) { if(firstFighter == null) firstFighter = ((Fighter)fixture.getUserData()); else secondFighter = ((Fighter)fixture.getUserData()); }
			else if (fixture.getUserData() instanceof Ball) ball = ((Ball)fixture.getUserData());
		}
		
		/**
		 * The walker with more waitFrames wins. For example, with 5 and 3, w1 gets state 2 and w2
		 * state 10; equal counts give both state 11.
		 */
		private void resolveDuel(Walker w1, Walker w2)
		{
			int r1 = w1.waitFrames;
			int r2 = w2.waitFrames;
			
			if (r1 > r2) { w1.setState(2);  w2.setState(10); }
			else if (r2 > r1) { w1.setState(10); w2.setState(2);  }
			else { w1.setState(11); w2.setState(11); }
		}
		
		@Override
		public void preSolve(Contact c, Manifold m)
		{
			// preSolve runs on every step while fixtures touch, so these reactions can repeat
			// until the states change.
			reset();
			classify(c.getFixtureA());
			classify(c.getFixtureB());

			if (firstFighter != null)
			{
				if (firstWalker != null)
				{
					// A car never physically collides with a walker. Only a walker whose flipped
					// differs from the car's playerOne reacts; the rest pass through.
					c.setEnabled(false);
					
					if (firstWalker.flipped != firstFighter.playerOne)
					{
						if(firstFighter.getState() == 9 || firstFighter.getState() == 10 || firstFighter.getState() == 11)
						{
							firstWalker.setState(5);
							c.setEnabled(false);
						}
						// Matches when the car moves the way it faces and that facing has the same
						// sign as the walker's direction, for example facing 1, moving 1 and
						// direction 1.
						if (firstFighter.getFacing() == firstFighter.getMoveDirection() && firstFighter.getFacing()*firstWalker.direction == 1)
						{
							firstWalker.setState(5);
							c.setEnabled(false);	
						}

						// This chain reads the walker's state after the checks above, which may
						// already have set it to 5.
						if (firstWalker.state == 4)
						{
							firstWalker.setState(5);
							firstFighter.receiveHeavyHit(firstWalker.heavy);
							c.setEnabled(false);
						} 
						else if (firstWalker.state < 2) c.setEnabled(false);
						else if (firstWalker.state == 2)
						{
							// A walker in state 2 is halted and moved to state 3, and the car's
							// attack is cancelled.
							firstWalker.setState(3);
							firstWalker.body.setLinearVelocity(0, 0);
							firstFighter.cancelAttack();
						} 
						else if (firstWalker.state == 3)
						{
							firstWalker.onHit(firstFighter.game, firstFighter.body);
						} 
						else if (firstWalker.state >= 5 && firstWalker.state <= 10)
						{
							c.setEnabled(false);
						}
					} 
					else
					{
						c.setEnabled(false);
					}
				}
				else if (secondFighter != null)
				{
					// Opposing cars never push each other through Box2D. The code below only stops
					// or zeroes their horizontal motion.
					c.setEnabled(false);
					
					// Same-side cars pass through, and so does any pair with an airborne car.
					if ((firstFighter.playerOne && secondFighter.playerOne) || (!(firstFighter.playerOne) && !(secondFighter.playerOne))) return;
					if (firstFighter.isAirborne() || secondFighter.isAirborne()) return;
					
					// The first car's move direction picks the branch. With -1, a first car in
					// action 26 stops and frees the other from stun, and action 27 on the second
					// does the reverse; actions 1 and 2 lose only their X velocity.
					if (firstFighter.getMoveDirection() == -1)
					{
						if (firstFighter.getAction() == 26)
						{
							firstFighter.stopMoving();
							secondFighter.recoverFromStun();
						}
						if (secondFighter.getAction() == 27)
						{
							secondFighter.stopMoving();
							firstFighter.recoverFromStun();
						}
						if (firstFighter.getAction() == 1)   firstFighter.body.setLinearVelocity(0,    firstFighter.body.getLinearVelocity().y);
						if (secondFighter.getAction() == 2) secondFighter.body.setLinearVelocity(0,   secondFighter.body.getLinearVelocity().y);		

					} 
					else if (firstFighter.getMoveDirection() == 1)
					{
						if (firstFighter.getAction() == 27)
						{
							firstFighter.stopMoving();
							secondFighter.recoverFromStun();
						}
						if (secondFighter.getAction() == 26)
						{
							secondFighter.stopMoving();
							firstFighter.recoverFromStun();
						}
						if (firstFighter.getAction() == 2) firstFighter.body.setLinearVelocity(0, firstFighter.body.getLinearVelocity().y);
						if (secondFighter.getAction() == 1) secondFighter.body.setLinearVelocity(0, secondFighter.body.getLinearVelocity().y);		
					}
				}
				else if (wallFixture != null)
				{
					// Action 26 halts only at the left wall and action 27 only at the right, so a
					// car moving away from a wall is not stopped.
					if (firstFighter.getAction() == 26)
					{
						if (wallFixture.getUserData() == "Wall_Left")
						{
							firstFighter.stopMoving();
						}
					} 
					else if (firstFighter.getAction() == 27)
					{
						if (wallFixture.getUserData() == "Wall_Right")
						{
							firstFighter.stopMoving();
						}
					}
				}
				else if (groundFixture != null && groundFixture.getUserData() == "HighGround")
				{
					// only solid when the car comes down onto the platform from above
					for(int i = 0; i < m.getPointCount(); i ++)
					{
						if(firstFighter.body.getLinearVelocityFromLocalPoint(m.getPoints()[i].localPoint).y < 0)
						{
							if(!firstFighter.droppingThrough && firstFighter.getState() != 9) 
							{
								if(groundFixture.getBody().getPosition().y < firstFighter.body.getPosition().y-firstFighter.halfHeight/2) 
								{
									c.setEnabled(true);
									firstFighter.onPlatform = true;
									firstFighter.land();
									return;
								}
							}
						}
					}
					// Reached when no contact point qualified, so the car passes up or down
					// through the platform.
					c.setEnabled(false);

				}
			}
			// Runs after the car branch, so a ball contact stays disabled unless a wall or
			// ground fixture is also in the pair.
			if(ball != null && wallFixture == null && groundFixture == null)
			{
				c.setEnabled(false);
			}
			if (firstWalker != null)
			{
				if (secondWalker != null)
				{
					// Two walkers both in states 0 to 2 collide: both go to state 6, stop, and the
					// impact sound plays. Two in state 9 duel instead.
					if (firstWalker.state > -1 && firstWalker.state <= 2 &&
						secondWalker.state > -1 && secondWalker.state <= 2)
					{
						firstWalker.setState(6);
						secondWalker.setState(6);
						GameRoot.playSound(GameRoot.impactSound);
						firstWalker.body.setLinearVelocity(0, 0);
						secondWalker.body.setLinearVelocity(0, 0);
					} 
					else if (firstWalker.state == 9 && secondWalker.state == 9)
					{
						resolveDuel(firstWalker, secondWalker);
					}

					// Whatever happened above, each walker is retargeted with the other's
					// waitLimit, and the pair skips the checks below.
					firstWalker.updateTarget(secondWalker.waitLimit);
					secondWalker.updateTarget(firstWalker.waitLimit);
					return;
				}
				// A walker passes through walls, ground and balls.
				if (wallFixture != null || groundFixture != null || ball != null)
				{
					c.setEnabled(false);
				}
			}
		}
		
		@Override
		public void endContact(Contact c)
		{
			reset();
			classify(c.getFixtureA());
			classify(c.getFixtureB());
			if (firstFighter == null) return;
			if (groundFixture != null)
			{
				// Leaving either ground kind marks the car airborne. Landing on HighGround is
				// handled in preSolve, and on Ground in beginContact.
				firstFighter.setAirborne(true);
				return;
			}
			if (firstWalker != null)
			{
				// Only a walker from the opposing side clears the car's counter when they
				// separate.
				if (firstWalker.flipped != firstFighter.playerOne) firstFighter.clearCounter();
				return;
			}
			if(wallFixture != null)
			{
				firstFighter.touchingWall = false;
				return;
			}
			if(secondFighter != null)
			{
				firstFighter.touchingOpponent = false; 
				secondFighter.touchingOpponent = false;
				return;
			}
		}
		
		@Override 
		public void postSolve(Contact c, ContactImpulse i) {}
		
		@Override
		public void beginContact(Contact c)
		{
			reset();
			classify(c.getFixtureA());
			classify(c.getFixtureB());
			if (firstFighter == null) return;
			if (groundFixture != null)
			{
				// Only the Ground fixture lands the car here. It also clears droppingThrough and
				// onPlatform, so a car that fell through a platform can use platforms again.
				if(groundFixture.getUserData() == "Ground")
				{
					firstFighter.land();
					
					if(firstFighter.droppingThrough)
						firstFighter.droppingThrough = false;
					firstFighter.onPlatform = false;
				}
				return;
			}
			if (ball != null)
			{
				// Not marked while the car is in states 8, 9 or 10. hitByPlayerOne records the car's
				// playerOne.
				if(firstFighter.getState() != 9 && firstFighter.getState() != 10 && firstFighter.getState() != 8)
				{
					ball.hit = true;
					ball.hitByPlayerOne = firstFighter.playerOne;
				}
				return;
			}
			if(wallFixture != null)
			{
				// Set here and cleared in endContact; touchingOpponent below pairs the same way.
				firstFighter.touchingWall = true;
				return;
			}
			// Both cars are flagged, and endContact clears both when the contact ends.
			if(secondFighter != null)
			{
				firstFighter.touchingOpponent = true; 
				secondFighter.touchingOpponent = true;
				return;
			}
		}
	}
}
