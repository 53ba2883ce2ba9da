/*
 * Spawns balls from fighters in state 9, ages every live ball, credits energy for hit balls, and
 * destroys balls that are hit or expired; update runs both spawn checks before the ball pass.
 */
package app.actors;

import screens.GameRoot;

import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class BallSpawner {
	World world;
	public ArrayList<Ball> balls;
	/**
	 * Both fighters share one timer, so when both are in state 9 their dt values add to it
	 * together.
	 */
	float spawnTimer;

	BallSpawner(World world) {
		this.balls = new ArrayList<Ball>();
		this.spawnTimer = 0;
		this.world = world;
	}

	/**
	 * Each hit ball gives 10 energy to p1 when hitByPlayerOne is set, otherwise to p2.
	 */
	private void updateBalls(float dt, Fighter p1, Fighter p2) {
		for (int i = 0; i < this.balls.size(); i++) {
			this.balls.get(i).addAge(dt);
			this.balls.get(i).fallSpeed += 9.0f;
			if (balls.get(i).hit) {
				if (balls.get(i).hitByPlayerOne)
					p1.addEnergy(10);
				else
					p2.addEnergy(10);
				GameRoot.playSound(GameRoot.chargePointSound);
			}

			if (balls.get(i).hit || balls.get(i).age > 5.0f) {
				balls.get(i).destroyBody(world);
				balls.remove(i);
				// Step back so the element shifted into slot i is not skipped.
				i--;
			}

		}
	}

	private void trySpawn(Fighter p, float dt) {
		if (p.getState() == 9) {
			this.spawnTimer += dt;
			// With dt 0.15 the timer reads 0.15, 0.30 and 0.45, so a ball spawns on the third
			// frame.
			if (this.spawnTimer > 0.4f) {
				this.spawnTimer = 0;
				this.balls.add(new Ball(world, p.body.getPosition().x,
				p.body.getPosition().y, .2f));
				this.balls.get(this.balls.size() - 1).kick(p.getFacing());
			}
		}
	}

	public void update(float dt, Fighter p1, Fighter p2) {
		// try to spawn a ball from each fighter
		trySpawn(p1, dt);
		trySpawn(p2, dt);
		updateBalls(dt, p1, p2);
	}
}
