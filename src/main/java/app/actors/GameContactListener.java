/*
 * Builds a FightMatch whose Box2D contact listener is the nested ContactHandler. Each callback
 * first clears its references, then sorts both fixtures by user data into ground, wall, Walker,
 * Fighter or Ball slots, and then reacts to the pairing it found. beginContact marks landings,
 * ball hits and wall or opponent touches; preSolve chooses which contacts collide and drives
 * Walker states; endContact undoes the touch flags and marks fighters airborne. The fields hold
 * only the current contact's classification and are reset at each callback.
 */
package app.actors;

import screens.GameRoot;

import com.badlogic.gdx.graphics.OrthographicCamera;

import app.location.Location;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class GameContactListener extends FightMatch {
	public GameContactListener(OrthographicCamera camera, Location loc) {
		super(camera, loc, new ContactHandler());
	}

	public static class ContactHandler implements ContactListener {

		Fighter playerA;
		Fighter playerB;
		Fixture groundFixture;
		Fixture wallFixture;
		Walker enemyA;
		Walker enemyB;
		Ball ball;

		private void clearRefs() {
			this.playerA = null;
			this.playerB = null;
			this.groundFixture = null;
			this.wallFixture = null;
			this.enemyA = null;
			this.enemyB = null;
			this.ball = null;
		}

		/**
		 * String tags are compared by reference, so a fixture must carry the very same String
		 * object, such as an interned literal, to be matched.
		 */
		private void classify(Fixture fix) {
			if (fix.getUserData() == "HighGround" ||
			fix.getUserData() == "Ground") {
				this.groundFixture = fix;
			} else if (fix.getUserData() == "Wall_Left" ||
			fix.getUserData() == "Wall_Right") {
				this.wallFixture = fix;
			}

			else if (fix.getUserData() instanceof Walker) {
				// A contact has two fixtures, so two Walkers fill enemyA then enemyB, and two
				// Fighters fill playerA then playerB.
				if (enemyA == null) {
					this.enemyA = (Walker) fix.getUserData();
				} else {
					this.enemyB = (Walker) fix.getUserData();
				}
			}

			else if (fix.getUserData() instanceof Fighter) {
				if (this.playerA == null) {
					this.playerA = (Fighter) fix.getUserData();
				} else {
					this.playerB = (Fighter) fix.getUserData();
				}
			} else if (fix.getUserData() instanceof Ball) {
				this.ball = (Ball) fix.getUserData();
			}
		}

		/**
		 * The Walker with more waitFrames gets state 2 and the other gets 10; for example, 5
		 * against 3 gives a state 2 and b state 10, while a tie sets both to 11.
		 */
		private void resolveEnemies(Walker a, Walker b) {
			if (a.waitFrames > b.waitFrames) {
				a.setState(2);
				b.setState(10);
			} else if (b.waitFrames > a.waitFrames) {
				a.setState(10);
				b.setState(2);
			} else {
				a.setState(11);
				b.setState(11);
			}
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			int i;

			this.clearRefs();
			this.classify(contact.getFixtureA());
			this.classify(contact.getFixtureB());

			// Only the first matching partner branch runs: enemy, then other fighter, then wall,
			// then ground.
			if (this.playerA != null) {
				if (this.enemyA != null) {
					contact.setEnabled(false);

					// An enemy whose flipped equals the fighter's playerOne gets no reaction; the
					// contact is just disabled.
					if (this.enemyA.flipped != this.playerA.playerOne) {
						if (this.playerA.getState() == 9 ||
						(this.playerA.getState() == 10) ||
						(this.playerA.getState() == 11)) {
							this.enemyA.setState(5);
							contact.setEnabled(false);
						}

						// For example, facing 1, moveDirection 1 and enemy direction 1 give a
						// product of 1 and state 5; enemy direction -1 gives -1 and no change.
						if (((this.playerA.getFacing()
						== this.playerA.getMoveDirection())
						&& (this.playerA.getFacing()
						* this.enemyA.direction == 1))) {
							this.enemyA.setState(5);
							contact.setEnabled(false);
						}

						if (this.enemyA.state == 4)
						{
							this.enemyA.setState(5);
							this.playerA.receiveHeavyHit(this.enemyA.heavy);
							contact.setEnabled(false);
						} else if (this.enemyA.state < 2)
						{
							contact.setEnabled(false);
						} else if (this.enemyA.state == 2)
						{
							// The contact stays disabled from the call above; only the enemy's
							// state and motion and the fighter's attack change.
							this.enemyA.setState(3);
							this.enemyA.body.setLinearVelocity(0.0f, 0.0f);
							this.playerA.cancelAttack();
						} else if (this.enemyA.state == 3)
						{
							this.enemyA.onHit(this.playerA.game, this.playerA.body);
						} else if (this.enemyA.state >= 5
						&& this.enemyA.state <= 10) {
							contact.setEnabled(false);
						}

					} else {
						contact.setEnabled(false);
					}
				} else if (this.playerB != null) {

					// Fighters never block each other; nothing below runs while either is airborne.
					contact.setEnabled(false);
					Gdx.app.log("GameWorld", "GameContact");

					if (this.playerA.isAirborne() || this.playerB.isAirborne()) {
						return;
					}

					// The two branches mirror each other: for moveDirection -1, action 26 of
					// playerA and action 27 of playerB stop movement, and for 1 the actions swap;
					// actions 1 and 2 zero only the horizontal velocity.
					if (this.playerA.getMoveDirection() == -1) {
						if (this.playerA.getAction() == 26) {
							this.playerA.stopMoving();
							this.playerB.recoverFromStun();
						}

						if (this.playerB.getAction() == 27) {
							this.playerB.stopMoving();
							this.playerA.recoverFromStun();
						}

						if (this.playerA.getAction() == 1) {
							this.playerA.body
							.setLinearVelocity(0.0f, this.playerA.body.getLinearVelocity().y);
						}

						if (this.playerB.getAction() == 2) {
							this.playerB.body
							.setLinearVelocity(0.0f, this.playerB.body.getLinearVelocity().y);
						}
					} else if (this.playerA.getMoveDirection() == 1) {
						if (this.playerA.getAction() == 27) {
							this.playerA.stopMoving();
							this.playerB.recoverFromStun();
						}

						if (this.playerB.getAction() == 26) {
							this.playerB.stopMoving();
							this.playerA.recoverFromStun();
						}

						if (this.playerA.getAction() == 2) {
							this.playerA.body
							.setLinearVelocity(0.0f, this.playerA.body.getLinearVelocity().y);
						}

						if (this.playerB.getAction() == 1) {
							this.playerB.body
							.setLinearVelocity(0.0f, this.playerB.body.getLinearVelocity().y);
						}
					}
				} else if (this.wallFixture != null) {
					// Action 26 stops the fighter only at Wall_Left and action 27 only at
					// Wall_Right; the wall contact itself stays enabled.
					if (this.playerA.getAction() == 26) {
						if (this.wallFixture.getUserData()
						== "Wall_Left") {
							this.playerA.stopMoving();
						}
					} else if (this.playerA.getAction() == 27) {
						if (this.wallFixture.getUserData()
						== "Wall_Right") {
							this.playerA.stopMoving();
						}
					}
				} else if (this.groundFixture != null) {
					if (this.groundFixture.getUserData()
					== "HighGround") {

						int colliding;

						// HighGround holds only for a point with negative y from getLinearVelocityFromLocalPoint, an
						// ungrabbed fighter outside state 9, and a ground getPosition().y lower than the
						// fighter's by more than halfHeight/2, e.g. 0.5 for halfHeight 1.
						for (i = 0; i < oldManifold.getPointCount(); i++) {
							// The first manifold point that meets every condition enables the
							// contact, lands the fighter and returns, skipping the ball and enemy
							// checks below.
							colliding = (this.playerA.body
							.getLinearVelocityFromLocalPoint(
							oldManifold
							.getPoints()[i]
							.localPoint)
							.y < 0) ? 1 : 0;
							if (colliding != 0) {
								if (!this.playerA.droppingThrough) {
									if (this.playerA.getState() != 9) {
										if (this.groundFixture.getBody().getPosition()
										.y < this.playerA.body.getPosition()
										.y
										- this.playerA
										.halfHeight
										/ 2.0f) {
											contact.setEnabled(true);
											this.playerA.onPlatform = true;
											this.playerA.land();
											return;
										}
									}
								}
							}
						}
						// Reached when no point qualifies, including an empty manifold, so the
						// fighter passes through the platform.
						contact.setEnabled(false);
					}
				}
			}

			// Balls pass through fighters, enemies and other balls; the touch still reaches
			// beginContact, which marks the hit.
			if (this.ball != null &&
			this.wallFixture == null &&
			this.groundFixture == null) {
				contact.setEnabled(false);
			}

			// enemy vs enemy contact resolution
			if (this.enemyA != null && this.enemyB != null) {
				// Two enemies that are both in states 0 to 2 collide: both go to state 6 and stop,
				// while if both are in state 9, resolveEnemies picks their roles instead.
				if ((this.enemyA.state > -1 && this.enemyA.state <= 2) &&
				(this.enemyB.state > -1 && this.enemyB.state <= 2)) {
					this.enemyA.setState(6);
					this.enemyB.setState(6);
					GameRoot.playSound(GameRoot.impactSound);

					this.enemyA.body.setLinearVelocity(0.0f, 0.0f);
					this.enemyB.body.setLinearVelocity(0.0f, 0.0f);
				} else if (this.enemyA.state == 9 && this.enemyB.state == 9) {
					this.resolveEnemies(this.enemyA, this.enemyB);
				}

				// Runs for every enemy pair whatever the branch above, with each enemy taking the
				// other's waitLimit.
				this.enemyA.updateTarget(this.enemyB.waitLimit);
				this.enemyB.updateTarget(this.enemyA.waitLimit);

			}
			// enemy vs wall, ground or ball
			else if (this.enemyA != null) {
				// A lone enemy passes through walls, ground and balls; an enemy against a fighter
				// was handled above.
				if (this.wallFixture != null ||
				this.groundFixture != null ||
				this.ball != null) {
					contact.setEnabled(false);
				}
			}
		}

		@Override
		public void endContact(Contact contact) {
			this.clearRefs();
			this.classify(contact.getFixtureA());
			this.classify(contact.getFixtureB());

			if (this.playerA != null) {
				if (this.groundFixture != null) {
					// Set on leaving either Ground or HighGround.
					this.playerA.setAirborne(true);
				} else if (this.enemyA != null) {
					if (this.enemyA.flipped != this.playerA.playerOne) {
						this.playerA.clearCounter();
					}
				} else if (this.wallFixture != null) {
					this.playerA.touchingWall = false;
				} else if (this.playerB != null) {
					this.playerA.touchingOpponent = false;
					this.playerB.touchingOpponent = false;
				}
			}
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
		}

		@Override
		public void beginContact(Contact contact) {
			this.clearRefs();

			this.classify(contact.getFixtureA());
			this.classify(contact.getFixtureB());

			if (this.playerA != null) {
				// Only Ground, not HighGround, clears droppingThrough and onPlatform.
				if (this.groundFixture != null) {
					if (this.groundFixture.getUserData()
					== "Ground") {
						this.playerA.land();
						if (this.playerA.droppingThrough) {
							this.playerA.droppingThrough = false;
						}

						this.playerA.onPlatform = false;
					}
				} else if (this.ball != null) {
					// A ball counts as hit only outside fighter states 8 to 10; hitByPlayerOne tells
					// BallSpawner which fighter earns energy.
					if (this.playerA.getState() != 9
					&& this.playerA.getState() != 10
					&& this.playerA.getState() != 8) {
						this.ball.hit = true;
						this.ball.hitByPlayerOne = this.playerA.playerOne;
					}
				} else if (this.wallFixture != null) {
					// Paired with endContact, which clears touchingWall and touchingOpponent when
					// the touch ends.
					this.playerA.touchingWall = true;
				} else if (this.playerB != null) {
					this.playerA.touchingOpponent = true;
					this.playerB.touchingOpponent = true;
				}
			}
		}
	}

}
