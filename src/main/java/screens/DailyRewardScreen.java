/*
 * Shows the daily login bonus: a large card opens, five reward cards open after it in a chain, and
 * the coins for the player's current streak are granted once the chain closes again. render calls
 * updateCards, which both animates and draws the cards. The first frame the last card is fully
 * open claims the reward, starting the coin particles and sound. After that a tap flips
 * todayCard.active so the chain closes, and when todayCard is fully shut render adds the coins and
 * switches to IntroScreen.
 */
package screens;

import static screens.GameRoot.addClamped;
import static screens.GameRoot.batch;
import static screens.GameRoot.drawCentered;
import static screens.GameRoot.drawCenteredScaled;
import static screens.GameRoot.drawTextCentered;
import static screens.GameRoot.font20;
import static screens.GameRoot.font25;
import static screens.GameRoot.font40;
import static screens.GameRoot.playSound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;

import app.progress.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class DailyRewardScreen implements Screen {
	GameRoot game;
	private OrthographicCamera camera;

	/**
	 * Set once the last card has fully opened; both the tap handler and the final coin grant check
	 * it.
	 */
	boolean claimed = false;
	boolean effectActive = false;

	/**
	 * Rises by 4*delta per frame after the claim and drives the shrinking highlight star on
	 * today's slot.
	 */
	float pulse = 0;
	float introTimer = 0;

	Sound dailySound;
	CircleMenu todayCard;

	ArrayList days;
	Sprite coinSprite;
	Sprite starSprite;

	ParticleEffect coinEffect;

	public final int tier0 = 500;
	public final int tier1 = 600;
	public final int tier2 = 800;
	public final int tier3 = 1100;
	public final int tier4 = 1500;

	/**
	 * Indexed by the day card slot and by Game.Profile.getDailyStreak(), so it needs one entry
	 * per card in days.
	 */
	public final int tiers[] = { tier0, tier1, tier2, tier3, tier4 };

	public DailyRewardScreen(GameRoot game){
		this.game = game;
		camera = new OrthographicCamera();
		// Every position in this screen is in this 800x480 space, so (400, 240) is its centre.
		camera.setToOrtho(false, 800, 480);
		dailySound = game.ui.get("dailyreward.ogg", Sound.class);
		todayCard = new CircleMenu(game.atlas, 580, 250, true);
		
		days = new ArrayList<>();

		days.add(new CircleMenu(game.atlas, 52, 80, false));
		days.add(new CircleMenu(game.atlas, 52, 80, false));
		days.add(new CircleMenu(game.atlas, 52, 80, false));
		days.add(new CircleMenu(game.atlas, 52, 80, false));
		days.add(new CircleMenu(game.atlas, 52, 80, false));

		coinSprite = game.atlas.createSprite("coin");
		starSprite = game.atlas.createSprite("star");

		coinEffect = new ParticleEffect();
		coinEffect.load(Gdx.files.internal("effects/coins.party"), Gdx.files.internal("effects"));

		todayCard.active = true;
		
		final DailyRewardScreen t = this;
		
		// Once the reward has been claimed, a tap closes the cards again
		com.badlogic.gdx.InputProcessor inputProcessor = new InputAdapter() {
        	@Override
           	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		    	// Toggling rather than clearing means a second tap before the cards shut opens
		    	// them again. Returning true consumes every touch.
		    	if(t.claimed){
		    		t.todayCard.active = !t.todayCard.active;
		    	} 
				return true; 
			}
		};
		Gdx.input.setInputProcessor(inputProcessor);
	}

	// Cards open one after another and close again in reverse order
    private void updateCards(float delta){
    	if(todayCard.active){
    		todayCard.expand(delta);

	    	// Opening order: today's card grows at delta, the first day card follows at double
	    	// speed once today's card passes 0.9, and each later card starts once its left
	    	// neighbour passes 0.6.
	    	if(todayCard.openness >= 0.9f)
		    	((CircleMenu)days.get(0)).expand(delta*2);

		    for(int i = 1; i < days.size(); ++i){
		    	if(((CircleMenu)days.get(i-1)).openness >= 0.6f)
		    		((CircleMenu)days.get(i)).expand(delta*2);
		    }
    	} else {
    		((CircleMenu)days.get(days.size()-1)).contract(delta*2);

    		if(((CircleMenu)days.get(0)).openness <= 0.1f)
    			todayCard.contract(delta*2);

	    	for(int i = days.size() - 1; i > 0; --i){
		    	if(((CircleMenu)days.get(i)).openness <= 0.6f)
		    		((CircleMenu)days.get(i-1)).contract(delta*2);
		    }
    	}
    	
    	if(todayCard.openness > 0){
    		todayCard.draw(400, 240);
    	}

    	for(int i = 0; i < days.size(); ++i){
    		if(((CircleMenu)days.get(i)).openness > 0){
	    		CircleMenu cardC = ((CircleMenu)days.get(i));
	    		// Cards sit 120 apart from x 160, so slots 0 to 4 land at 160, 280, 400, 520 and
	    		// 640; the coin icon's scale is 0.8 times the card's openness.
	    		cardC.draw(i*120+160, 240);
	    		drawCenteredScaled(coinSprite, i*120+160, 260, ((CircleMenu)days.get(i)).openness*0.8f);
	    	}
    	}
    }

    private void startEffect(){
	   	// Puts the burst on the card of the current streak; streak 2 gives x = 2*120+160 = 400.
	   	coinEffect.setPosition(Game.Profile.getDailyStreak()*120+160, 240);
	   	coinEffect.reset();
	   	effectActive = true;
    }

    private void drawEffect(float delta){
    	if(effectActive){
		   	coinEffect.draw(batch, delta);
	    	if(coinEffect.isComplete()){
	    		coinEffect.reset();
				effectActive = false;   	
			}
	    }
	}

	@Override public void show() {}
	@Override public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		game.background.draw(batch);
		drawCentered(game.backgroundShade, 400, 240);

		// Hold the animation still for a short moment after the screen appears
		if(introTimer < 0.5f){
			introTimer += delta;
			// Zeroing delta freezes every animation below for about the first half second; even
			// the frame that pushes the timer past 0.5 uses zero.
			delta = 0;
		}

		updateCards(delta);

		if(todayCard.openness >= 1){
			drawTextCentered(font40, "DAILY LOGIN BONUS", 400, 350);
		}

    	if(((CircleMenu)days.get(days.size()-1)).openness >= 1){
    		if(!claimed){
    			startEffect();
    			playSound(dailySound);
    			claimed = true;
    		}

    		pulse = addClamped(4*delta, pulse);
    		drawTextCentered(font40, "TAP TO CONTINUE", 400, 40);
    	}

    	for(int i = 0; i < days.size(); ++i){
    		if(((CircleMenu)days.get(i)).openness >= 0.8f){
    			
    			if(i == Game.Profile.getDailyStreak() && claimed)
    				drawCenteredScaled(starSprite, i*120+202, 300, (0.6f+1.2f*(1.0f-pulse)));
    			if(i < Game.Profile.getDailyStreak())
    				drawCenteredScaled(starSprite, i*120+202, 300, 0.6f);
    		
    			font20.setColor(Color.DARK_GRAY);
	    		drawTextCentered(font20, "x"+tiers[i], i*120+160, 200);

    			if(i == 4)
	    			drawTextCentered(font25, "Day "+(i+1)+"+", i*120+160, 155);
	    		else
		    		drawTextCentered(font25, "Day "+(i+1), i*120+160, 155);	
    		}
    	}

    	if(effectActive)
    		drawEffect(delta);

    	// The cards have closed after the tap: grant the coins and move on
    	if(claimed && todayCard.openness == 0){
    		// Reached only after the closing chain has fully finished, so the coins are added as
    		// the screen leaves.
    		Game.Profile.addCoins(tiers[Game.Profile.getDailyStreak()]);
            game.setScreen(new IntroScreen(game));
    	}

		batch.end();	
	}

	@Override public void resize(int width, int height) {}
	@Override public void hide() {
		if(dailySound != null)
			dailySound.dispose();
		
		// render switches the shared font20 to dark grey, so hide puts it back to white for other
		// screens.
		font20.setColor(Color.WHITE);
	}
	@Override public void pause() {}
	@Override public void resume() {}
	@Override public void dispose() {
		coinEffect.dispose();
	}
}
