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

/**
 * Two-car match: each side owns a pair of fighters, the left pair at indexes 0 and 2 and the right
 * pair at 1 and 3. The getters below read indexes 0 to 3, so the list must hold four fighters by
 * the first update.
 */
public class DualCarWorld extends FightMatch
{
	/**
	 * Extra gap beyond halfWidth when a car is placed behind its partner: halfWidth 15 gives an
	 * offset of 15 + 7 = 22 units.
	 */
	final float push;
	float leftSwapStopX;
	float rightSwapStopX;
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
	 * For each side the active and passive cars are always the two different members of its pair,
	 * and toggling the flag swaps them.
	 */
	private void toggleSide(boolean left)
	{
		if (left) leftSwapped = !leftSwapped;
		else      rightSwapped = !rightSwapped;
	}
	
	/**
	 * The per-side swap cooldowns, left side first.
	 */
	private void setTimer(boolean left, float value)
	{
		if (left) leftSwapCooldown = value;
		else       rightSwapCooldown = value;
	}
	
	/**
	 * leftSwapping and rightSwapping mark a swap in progress for the left and right side.
	 */
	private void setActive(boolean left, boolean state)
	{
		if (left) leftSwapping = state;
		else      rightSwapping = state;
	}
	
	/**
	 * Swaps one side's cars. bypass skips canLaunch, which lets the automatic trigger in
	 * updateFighters ignore the cooldown.
	 */
	private void handleLaunch(boolean left, boolean bypass)
	{
		if(!canLaunch(left) && !bypass) return;
		setActive(left, true);
		// These run before toggleSide, so they still address the pre-swap pair.
		activeFighter(left).resting = isActive(left);
		benchedFighter(left).resting = isActive(left);
		// Read before the toggle: afterwards activeFighter returns the other fighter, and this
		// car becomes the passive one.
		float outgoingX = activeFighter(left).body.getPosition().x;
		// tickSide stops the incoming car once it reaches or passes this value.
		if (left) leftSwapStopX = outgoingX;
		else      rightSwapStopX = outgoingX;
		toggleSide(left);
		if(benchedFighter(left).getHitStop() == 0)
		{
			benchedFighter(left).tryCommand(4, 2);
			benchedFighter(left).tryCommand(4, 2);
		}
		activeFighter(left).setFacing(benchedFighter(left).getMoveDirection());
		// place the incoming car behind the partner, kept inside the walls
		float targetX= 0;
		// The test and the else branch compute the same target, kept one unit inside the walls.
		// With outgoingX 80, halfWidth 15 and facing 1 it is 80 - 22 = 58.
		if(-(activeFighter(left).halfWidth + push)*activeFighter(left).getFacing() + outgoingX > rightWallX) targetX = rightWallX - 1;
		else if (-(activeFighter(left).halfWidth + push)*activeFighter(left).getFacing() + outgoingX < leftWallX) targetX = leftWallX + 1;
		else targetX = outgoingX - (activeFighter(left).halfWidth + push) * activeFighter(left).getFacing();
		activeFighter(left).body.setTransform(targetX, 1.5149988f, activeFighter(left).body.getAngle());
		
		// The collision handler stops 26 at Wall_Left and 27 at Wall_Right, so the command follows
		// the facing.
		if(activeFighter(left).getFacing() == -1) activeFighter(left).tryCommand(26, 2);
		else								 activeFighter(left).tryCommand(27, 2);
		activeFighter(left).addEnergy(10);
		
	}

	/**
	 * During a swap it watches the incoming car; otherwise it runs the side's cooldown down.
	 */
	private void tickSide(boolean left, float dt)
	{
		if (isActive(left)) 
		{	
			
			// The swap ends once the car leaves state 2. The flag is cleared first, so isReady
			// below returns false and both cars stop resting. The cooldown is 7, and the outgoing
			// car is parked at x -50.
			if (activeFighter(left).getState() != 2) 
			{	
				setActive(left, false);
				brain.setFighters(getSecondaryFighter(), getPrimaryFighter());
				activeFighter(left).resting = isReady(left);
				benchedFighter(left).resting = isReady(left);
				setTimer(left, 7);
				pendingEvents.add(new Particle(benchedFighter(left).body.getPosition(), 6, benchedFighter(left).getFacing()));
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
			// canLaunch uses <= 0, so a negative value counts as elapsed.
			if(getTimer(left) > 0) setTimer(left, getTimer(left) - dt);
			else if (getTimer(left) != 0) setTimer(left, 0);
		}
	}
	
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
	
	private boolean isActive(boolean left)
	{
		if (left) return leftSwapping;
		else      return rightSwapping;
	}
	
	/**
	 * Blocked in any listed state, while airborne, while the partner is in hit stop, before the
	 * cooldown ends, or during a swap.
	 */
	private boolean canLaunch(boolean left)
	{
		return activeFighter(left).getState() != 7 && activeFighter(left).getState() != 12 &&
			   activeFighter(left).getState() != 13 && activeFighter(left).getState() != 8 &&
			   activeFighter(left).getState() != 9 && activeFighter(left).getState() != 10 &&
			   !activeFighter(left).isAirborne() && benchedFighter(left).getHitStop() == 0 &&
			   getTimer(left) <= 0 && !isReady(left);
	}
	
	private float getTimer(boolean left)
	{
		if (left) return leftSwapCooldown;
		else       return rightSwapCooldown;
	}
	
	private boolean isReady(boolean left)
	{
		if (left) return leftSwapping;
		else      return rightSwapping;
	}
	
	/**
	 * Replaces the listener only for the listed knob indexes and leaves other knobs untouched.
	 * Every handler except knob 11 does nothing while paused.
	 */
	@Override
	public void bindMoves(final KnobInput myKnobInput, final ControlInput controlInput)
	{
		// Unchecked cast: a non-Knob element fails here with a ClassCastException.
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
						// A release does not cut short a 26 already under way. Knob 2 does the
						// same for 27.
						if(!isPaused() && getPrimaryFighter().getState() == 2 && getPrimaryFighter().getAction() != 26 && !getPrimaryFighter().isAirborne()) getPrimaryFighter().stopMoving();
					}
					
					@Override
					public void onPress()
					{
						if (isPaused()) return;
						// A repeat press sends 26 in place of command 1.
						if(!isRepeatPress(1))
						{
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
						// Only one outcome per press, in this order: primary hitbox in state 7,
						// secondary hitbox, combo in state 15, then command 8.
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
							Gdx.input.setInputProcessor(controlInput);
							GameRoot.playSound(GameRoot.clickSound); 
							GameRoot.playSound(GameRoot.menuOpenSound); 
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
						handleLaunch(true, false);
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
	
	/**
	 * Always the pair member that getPrimaryFighter does not return, and likewise for getFighter2
	 * and getSecondaryFighter. getLeadFighter and getOpponentFighter stay at 2 and 3 whatever the
	 * flags.
	 */
	@Override 
	public Fighter getFighter1()
	{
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
		return fighters.get(3);
	}
	
	/**
	 * Each side updates only while the other side is outside phases 3 and 5 and not in hit stop.
	 * Audio advances only with the second side, and only while RUNNING.
	 */
	@Override
	protected void updateFighters(float delta)
	{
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
				if (state == STATE_RUNNING)
					brain.update(delta);
				getSecondaryFighter().update(delta);
			}
		}

		else 
		{	
			getSecondaryFighter().stopMoving();	
		}
		tickSide(true, delta);
		tickSide(false, delta);
		
		// Automatic swap when the active car's hit stop is exactly 1; it bypasses the cooldown set
		// by tickSide just above.
		if (activeFighter(true).getHitStop() == 1 && Math.abs(activeFighter(true).body.getLinearVelocity().x) < 1f && benchedFighter(true).getHitStop() == 0)
			handleLaunch(true, true);
		if (activeFighter(false).getHitStop() == 1 && Math.abs(activeFighter(false).body.getLinearVelocity().x) < 1f && benchedFighter(false).getHitStop() == 0)
			handleLaunch(false, true);
	}
	
	/**
	 * Uses shared per-callback fields, reset at the start of every callback, so the handler keeps
	 * no state between contacts.
	 */
	public static class CollisionHandler implements ContactListener
	{
		Fighter firstCar;
		Fighter secondCar;
		Fixture highGroundFixture;
		Fixture wallFixture;
		Walker firstItem;
		Walker secondItem;
		Ball pickup;
		
		private void reset()
		{
			firstCar = null; secondCar = null;
			highGroundFixture = null; wallFixture = null;
			firstItem = null; secondItem = null;
			pickup = null;
		}
		
		/**
		 * The first fighter or item goes to the first slot and a second one to the second slot. A
		 * second wall or ground fixture overwrites the first.
		 */
		private void classify(Fixture fixture)
		{
			if (fixture.getUserData() == "HighGround" || fixture.getUserData() == "Ground") {highGroundFixture = fixture;}
			else if (fixture.getUserData() == "Wall_Left" || fixture.getUserData() == "Wall_Right") wallFixture = fixture;
			else if (fixture.getUserData() instanceof Walker) { if(firstItem==null) firstItem = ((Walker)fixture.getUserData()); else secondItem = ((Walker)fixture.getUserData()); }
			else if (fixture.getUserData() instanceof Fighter) { if(firstCar == null) firstCar = ((Fighter)fixture.getUserData()); else secondCar = ((Fighter)fixture.getUserData()); }
			else if (fixture.getUserData() instanceof Ball) pickup = ((Ball)fixture.getUserData());
		}
		
		/**
		 * The larger waitFrames wins: 5 against 3 sets w1 to 2 and w2 to 10. A tie sets both to
		 * 11.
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
			reset();
			classify(c.getFixtureA());
			classify(c.getFixtureB());

			// Only the first matching pairing runs, in this order: item, second car, wall,
			// HighGround.
			if (firstCar != null)
			{
				if (firstItem != null)
				{
					// No branch below re-enables this, so car and item never collide physically;
					// the code only changes their states.
					c.setEnabled(false);
					
					// Only items whose flipped differs from the car's playerOne act on it.
					if (firstItem.flipped != firstCar.playerOne)
					{
						if(firstCar.getState() == 9 || firstCar.getState() == 10 || firstCar.getState() == 11)
						{
							firstItem.setState(5);
							c.setEnabled(false);
						}
						if (firstCar.getFacing() == firstCar.getMoveDirection() && firstCar.getFacing()*firstItem.direction == 1)
						{
							firstItem.setState(5);
							c.setEnabled(false);	
						}

						// The two checks above may already have set state 5, which this chain then
						// sees.
						if (firstItem.state == 4)
						{
							firstItem.setState(5);
							firstCar.receiveHeavyHit(firstItem.heavy);
							c.setEnabled(false);
						} 
						else if (firstItem.state < 2) c.setEnabled(false);
						else if (firstItem.state == 2)
						{
							firstItem.setState(3);
							firstItem.body.setLinearVelocity(0, 0);
							firstCar.cancelAttack();
						} 
						else if (firstItem.state == 3)
						{
							firstItem.onHit(firstCar.game, firstCar.body);
						} 
						else if (firstItem.state >= 5 && firstItem.state <= 10)
						{
							c.setEnabled(false);
						}
					} 
					else
					{
						c.setEnabled(false);
					}
				}
				else if (secondCar != null)
				{
					c.setEnabled(false);
					
					// Same-side cars pass through, and so does any pair with an airborne car.
					if ((firstCar.playerOne && secondCar.playerOne) || (!(firstCar.playerOne) && !(secondCar.playerOne))) return;
					if (firstCar.isAirborne() || secondCar.isAirborne()) return;
					
					if (firstCar.getMoveDirection() == -1)
					{
						if (firstCar.getAction() == 26)
						{
							firstCar.stopMoving();
							secondCar.recoverFromStun();
						}
						if (secondCar.getAction() == 27)
						{
							secondCar.stopMoving();
							firstCar.recoverFromStun();
						}
						if (firstCar.getAction() == 1)   firstCar.body.setLinearVelocity(0,    firstCar.body.getLinearVelocity().y);
						if (secondCar.getAction() == 2) secondCar.body.setLinearVelocity(0,   secondCar.body.getLinearVelocity().y);		

					} 
					else if (firstCar.getMoveDirection() == 1)
					{
						if (firstCar.getAction() == 27)
						{
							firstCar.stopMoving();
							secondCar.recoverFromStun();
						}
						if (secondCar.getAction() == 26)
						{
							secondCar.stopMoving();
							firstCar.recoverFromStun();
						}
						if (firstCar.getAction() == 2) firstCar.body.setLinearVelocity(0, firstCar.body.getLinearVelocity().y);
						if (secondCar.getAction() == 1) secondCar.body.setLinearVelocity(0, secondCar.body.getLinearVelocity().y);		
					}
				}
				else if (wallFixture != null)
				{
					if (firstCar.getAction() == 26)
					{
						if (wallFixture.getUserData() == "Wall_Left")
						{
							firstCar.stopMoving();
						}
					} 
					else if (firstCar.getAction() == 27)
					{
						if (wallFixture.getUserData() == "Wall_Right")
						{
							firstCar.stopMoving();
						}
					}
				}
				else if (highGroundFixture != null && highGroundFixture.getUserData() == "HighGround")
				{
					// only solid when the car comes down onto the platform from above
					for(int i = 0; i < m.getPointCount(); i ++)
					{
						if(firstCar.body.getLinearVelocityFromLocalPoint(m.getPoints()[i].localPoint).y < 0)
						{
							if(!firstCar.droppingThrough && firstCar.getState() != 9) 
							{
								if(highGroundFixture.getBody().getPosition().y < firstCar.body.getPosition().y-firstCar.halfHeight/2) 
								{
									c.setEnabled(true);
									firstCar.onPlatform = true;
									firstCar.land();
									return;
								}
							}
						}
					}
					c.setEnabled(false);

				}
			}
			// Runs after the car branch, so a pickup contact stays disabled unless a wall or
			// ground fixture is also in the pair.
			if(pickup != null && wallFixture == null && highGroundFixture == null)
			{
				c.setEnabled(false);
			}
			if (firstItem != null)
			{
				// Item pairs always exchange waitLimit. Returning skips the check below.
				if (secondItem != null)
				{
					if (firstItem.state > -1 && firstItem.state <= 2 &&
						secondItem.state > -1 && secondItem.state <= 2)
					{
						firstItem.setState(6);
						secondItem.setState(6);
						GameRoot.playSound(GameRoot.impactSound);
						firstItem.body.setLinearVelocity(0, 0);
						secondItem.body.setLinearVelocity(0, 0);
					} 
					else if (firstItem.state == 9 && secondItem.state == 9)
					{
						resolveDuel(firstItem, secondItem);
					}

					firstItem.updateTarget(secondItem.waitLimit);
					secondItem.updateTarget(firstItem.waitLimit);
					return;
				}
				if (wallFixture != null || highGroundFixture != null || pickup != null)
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
			if (firstCar == null) return;
			if (highGroundFixture != null)
			{
				// The ground branch returns first, so the checks below do not run for it.
				firstCar.setAirborne(true);
				return;
			}
			if (firstItem != null)
			{
				if (firstItem.flipped != firstCar.playerOne) firstCar.clearCounter();
				return;
			}
			if(wallFixture != null)
			{
				firstCar.touchingWall = false;
				return;
			}
			if(secondCar != null)
			{
				firstCar.touchingOpponent = false; 
				secondCar.touchingOpponent = false;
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
			if (firstCar == null) return;
			if (highGroundFixture != null)
			{
				if(highGroundFixture.getUserData() == "Ground")
				{
					firstCar.land();
					
					if(firstCar.droppingThrough)
						firstCar.droppingThrough = false;
					firstCar.onPlatform = false;
				}
				return;
			}
			if (pickup != null)
			{
				// Not marked while the car is in states 8, 9 or 10. hitHigh records the car's
				// playerOne.
				if(firstCar.getState() != 9 && firstCar.getState() != 10 && firstCar.getState() != 8)
				{
					pickup.hit = true;
					pickup.hitHigh = firstCar.playerOne;
				}
				return;
			}
			if(wallFixture != null)
			{
				// Set here and cleared in endContact; touchingOpponent below pairs the same way.
				firstCar.touchingWall = true;
				return;
			}
			if(secondCar != null)
			{
				firstCar.touchingOpponent = true; 
				secondCar.touchingOpponent = true;
				return;
			}
		}
	}
}
