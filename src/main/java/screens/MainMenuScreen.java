/*
 * Runs the main menu screen: the constructor builds the controls once, and each frame draws them
 * through a small state machine driven by transition. State 0 grows the buttons and slides in the
 * coin panel, state 1 shrinks the Tournament locks into place, and state 2 is the idle menu. In
 * state 2, picking a mode collapses its button and grows the Single and Team pair in the same row.
 * Single, Team, Tournament and Back set nextScreen and switching, which replays the states
 * backwards until setScreen runs, while Tutorial queues assets and render switches once they have
 * loaded.
 */
package screens;

import app.progress.Game;
import app.timer.Control;
import app.timer.ControlInput;
import app.timer.LabelControl;
import app.timer.SpriteControl;
import app.timer.TextControl;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class MainMenuScreen implements Screen{
	
	/**
	 * Holds every control given to ControlInput. The order matters because storeIndex, singleIndex
	 * and teamIndex are list positions, and the draw and scale loops only walk the entries below
	 * singleIndex.
	 */
	ArrayList buttons;
	/**
	 * Progress of the current phase. State changes fire only when it equals exactly 0 or 1; it
	 * rises while entering and falls while switching.
	 */
	float transition;
	/**
	 * Phase of animateMenu: 0 intro, 1 lock reveal, 2 idle menu.
	 */
	int state;
	GameRoot game;
	
	/**
	 * Target of the exit animation, passed to setScreen by case 0 once transition falls back to 0.
	 */
	Screen nextScreen;
	/**
	 * When true, render plays animateMenu backwards.
	 */
	boolean switching;
	boolean shown;
	boolean tutorialLoading;
	/**
	 * Set on release of Survival, Normal Match or Practice; until then Single and Team ignore
	 * presses and animatePair draws nothing.
	 */
	boolean singleSwitch;
	/**
	 * Position of the Single button, and also the first index past the fixed menu controls;
	 * teamIndex comes right after it.
	 */
	int singleIndex;
	int teamIndex;
	/**
	 * List position of the picked mode button, or -1 before any pick.
	 */
	int selected;
	/**
	 * Width of the picked button while it collapses from 1 to 0; the Single and Team pair starts
	 * growing only once it reaches 0.
	 */
	float pairTrans;
	//Scale of the Single and Team buttons while they grow in
	float pairScale;
	float time;
	Sprite fadeSprite;
	Sprite coinSprite;
	Sprite storeSprite;
	Sprite lockSprite;
	AdPopup message;
	/**
	 * Number of unlocked characters from countUnlocked; below 8, Tournament shows locks and
	 * refuses to start.
	 */
	int locked;
	int storeIndex;
	private OrthographicCamera viewport;
	
	TournamentMatch matchSetup;
	/**
	 * Match whose assets are queued; render hands it to TutorialScreen even if matchSetup has been
	 * replaced since.
	 */
	private TournamentMatch tutorialSetup;

	public MainMenuScreen(GameRoot gameRoot) {
		buttons = new ArrayList();
		transition = 0.0f;
		state = 0;
		this.game = gameRoot;
		 nextScreen = null;
		 switching = false;
		 shown = false;
		 tutorialLoading = false;
		 singleSwitch = false;
		 selected = -1;
		 pairTrans = 1;
		 pairScale = 0;
		 time = 0;
		 
		  // 800x480 camera with y pointing up, so every position in this class is in that space;
		  // ControlInput gets the same camera to map touches.
		  viewport = new OrthographicCamera();
		  viewport.setToOrtho(false, 800, 480);
		  // createButtons must run before the store scale line, since storeIndex is only assigned
		  // inside it.
		  createButtons(gameRoot);
		  ((Control) buttons.get(storeIndex)).setScale(0.65f, 0.55f);
		  fadeSprite =  gameRoot.atlas.createSprite("black_fade_out");
		  fadeSprite.setSize(240, 40);
		  coinSprite = gameRoot.atlas.createSprite("coin");
		  storeSprite = gameRoot.atlas.createSprite("store");
		  lockSprite = gameRoot.atlas.createSprite("lock");
		  message = new AdPopup(gameRoot, "Msg");
		  
		 
		  locked = countUnlocked();
		  Gdx.app.log("SinglePlayer","amountUnlocked: "+locked);
	}

	/**
	 * This queues the match assets. render switches to TutorialScreen once tutorialLoading is set and
	 * the loader reports everything loaded. Variant atlases load only when flagged, and
	 * battleTheme 1 matches battle1.ogg.
	 */
	private void preloadMatch(TournamentMatch matchSetup) {
		
		game.ui.load(matchSetup.firstFileName()+".txt",TextureAtlas.class);
		if(matchSetup.firstHasVariant)
			game.ui.load(matchSetup.firstAltFileName()+".txt",TextureAtlas.class);
		game.ui.load(matchSetup.secondFileName()+".txt",TextureAtlas.class);
		if(matchSetup.secondHasVariant)
			game.ui.load(matchSetup.secondAltFileName()+".txt",TextureAtlas.class);
		game.ui.load("location_"+matchSetup.locationKey()+".jpg",Texture.class);
		matchSetup.battleTheme = 1;
		game.ui.load("battle1.ogg",Music.class);
		// Kept separately so a later button press that replaces matchSetup cannot change the match
		// being loaded.
		tutorialSetup = matchSetup;
		tutorialLoading = true;
		
	}

	private void drawButtons() {
		if (buttons.size() <= 0) 
			return;
		
		// Only controls below singleIndex are drawn here: Single and Team are drawn by animatePair
		// and the audio panel controls are left out. The picked button stops being drawn once
		// pairTrans reaches 0.
		for (int i = 0; i < singleIndex; i++) {
			if(i!=selected){
				Control bt = (Control) buttons.get(i);
				bt.draw();
			}else{
				if(pairTrans != 0){
					Control bt = (Control) buttons.get(i);
					bt.draw();
				}
			}
		}
		
	}

	private void animateMenu(float dt,boolean back) {
		// Moves transition toward 1 when entering and toward 0 when switching, by dt, which render
		// passes as delta*6.
		transition = GameRoot.addClamped(back?-dt:dt, transition);
		switch (state) {
		case 0:	//Intro animation
			fadeButtons(transition);
			drawButtons();
			//Slide the coin panel in
			if(!back){
				// Coin panel x runs from 800 to 680 as transition goes from 0 to 1. At 0.5 the
				// shade is at 740, the coin at 840 and the count at 820. While switching it stays
				// at its final spot as the buttons shrink.
				GameRoot.drawCentered(fadeSprite, 800-transition*120, 450);
				GameRoot.drawCenteredScaled(coinSprite, 900-transition*120, 450, 0.3f);
				GameRoot.drawTextRight(GameRoot.font25, ""+Game.Profile.getCoins(), 880-transition*120, 450);
			}else{
				GameRoot.drawCentered(fadeSprite, 680, 450);
				GameRoot.drawCenteredScaled(coinSprite, 780, 450, 0.3f);
				GameRoot.drawTextRight(GameRoot.font25, ""+Game.Profile.getCoins(), 760, 450);
			}
			// Backwards, this phase ends the screen; forwards, it moves on to state 1.
			if(back){
				if(transition == 0.0f){
					transition = 1.0f;
					game.setScreen(nextScreen);
				}
			}else{
				if(transition == 1.0f){
					transition = 0.0f;
					state++;//Go to next state
				}
			}
			break;
		case 1:
			drawButtons();
			GameRoot.drawCentered(fadeSprite,680, 450);
			GameRoot.drawCenteredScaled(coinSprite, 780, 450, 0.3f);
			GameRoot.drawTextRight(GameRoot.font25, ""+Game.Profile.getCoins(), 760, 450);
			if(locked < 8){
				// Locks sit over the Tournament row at y 320 and shrink from scale 2 to 1 as
				// transition runs from 0 to 1.
				GameRoot.drawCenteredScaledXY(lockSprite, 300, 320, 2-transition, 2-transition);
				GameRoot.drawCenteredScaledXY(lockSprite, 400, 320, 2-transition, 2-transition);
				GameRoot.drawCenteredScaledXY(lockSprite, 500, 320, 2-transition, 2-transition);
			}
			// When switching, transition is reset to 1 on the way down so case 0 starts shrinking
			// the buttons from full width.
			if(back){
				if(transition == 0.0f){
					transition = 1.0f;
					state--;
				}
			}else{
				if(transition == 1.0f){
					transition =0.0f;
					state++;
				}
			}
			break;
		case 2:
			//Keep active the currently selected button
			//Animate the Single and Team buttons
			if(selected != -1){
				pairTrans = GameRoot.addClamped(-dt, pairTrans);
				highlightButton(selected,pairTrans);
			}
			drawButtons();
			animatePair(dt);
			//Compute fade out
			GameRoot.drawCentered(fadeSprite,680, 450);
			GameRoot.drawCenteredScaled(coinSprite, 780, 450, 0.3f);
			GameRoot.drawTextRight(GameRoot.font25, ""+Game.Profile.getCoins(), 760, 450);
			if(locked < 8){
				GameRoot.drawCentered(lockSprite, 300, 320);
				GameRoot.drawCentered(lockSprite, 400, 320);
				GameRoot.drawCentered(lockSprite, 500, 320);
			}
			break;
		}
	}

	private void animatePair(float dt) {
		if(singleSwitch){
			// Runs only after the picked button has fully collapsed; pairScale then grows both
			// halves from width 0 to 1 in the row they were moved to.
			if(pairTrans == 0.0f){
				pairScale = GameRoot.addClamped(dt, pairScale);
				((Control)buttons.get(singleIndex)).setScale(pairScale, 1);
				((Control)buttons.get(teamIndex)).setScale(pairScale, 1);
				((Control)buttons.get(singleIndex)).draw();
				((Control)buttons.get(teamIndex)).draw();
			}
		}
	}

	/**
	 * Gives the picked button width collapse and any other button still narrower than 1 width
	 * 1-collapse. With collapse 0.25, the pick is at 0.25 and an earlier pick is at 0.75. The
	 * store keeps its own 0.65 by 0.55 scale.
	 */
	private void highlightButton(int selectedIndex, float collapse) {
		for (int i = 0; i < singleIndex; i++) {
			if(i != storeIndex){//Ignore the shop button
				if(i==selectedIndex){//Its the selected
					((Control)buttons.get(i)).setScale(collapse, 1);
				}else{
					//if its already shrunk, then increase it
					if(((Control)buttons.get(i)).scaleX < 1)
						((Control)buttons.get(i)).setScale(1-collapse, 1);
				}
			}
		}
	}

	/**
	 * Sets the width of every control below singleIndex except the store, so the intro grows them
	 * from 0 and the exit shrinks them back.
	 */
	private void fadeButtons(float widthScale) {
		if (buttons.size() <= 0) 
			return;
		
		for (int i = 0; i < singleIndex; i++) {
			if(i != storeIndex)
				((Control) buttons.get(i)).setScale(widthScale, 1);
		}
	}
	
	/**
	 * Each profile entry is a space-separated string of flags, and every token equal to "1"
	 * counts. Entries "1 0 1" and "1" give 3.
	 */
	private int countUnlocked(){
		int amount = 0;
		for (int i = 0; i < Game.Profile.getCharacters().size(); i++) {
			String[] characters = Game.Profile.getCharacters().valueAt(i).split(" ");
			for (int j = 0; j < characters.length; j++) {
				if(characters[j].equals("1"))//Unlocked
					amount++;
			}
		}
		return amount;
	}

	/**
	 * The order of additions fixes the indices: storeIndex, singleIndex and teamIndex read
	 * buttons.size() just before their add. The selected values 0, 2 and 4 are the list positions
	 * of Survival, Normal Match and Practice.
	 */
	private void createButtons(final GameRoot game) {

		
		buttons.add(new LabelControl(400, 400, 320, 60, game.atlas.createSprite("btn"),game.atlas.createSprite("btn_down"), GameRoot.font40, "Survival", new Control.ControlListener() {

			@Override
			public void onRelease() {
				// Release arms the pair: Single and Team move to this row's y of 400, and the
				// collapse restarts from full width.
				singleSwitch = true;
				selected = 0;
				pairTrans = 1;
				pairScale = 0;
				((Control)buttons.get(singleIndex)).setPosition(((Control)buttons.get(singleIndex)).x, 400);
				((Control)buttons.get(teamIndex)).setPosition(((Control)buttons.get(teamIndex)).x, 400);
			}
			
			@Override
			public void onPress() {
				
				GameRoot.playSound(GameRoot.clickSound);
				game.audioPanel.consumeClose();
				
				// A new match is built on each press, so a later pick drops the earlier mode.
				matchSetup = new TournamentMatch();
				matchSetup.gameMode = TournamentMatch.MODE_SURVIVAL;
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		buttons.add(new LabelControl(400, 320, 320, 60, game.atlas.createSprite("btn"),game.atlas.createSprite("btn_down"), GameRoot.font40, "Tournament", new Control.ControlListener() {

			@Override
			public void onRelease() {
			}
			
			@Override
			public void onPress() {
				
				GameRoot.playSound(GameRoot.clickSound);
				game.audioPanel.consumeClose();
				// Tournament needs 8 unlocked characters; with 5 unlocked the message asks for 3
				// more.
				if(locked < 8){
					message.show("Purchase "+(8-locked)+" more character(s) to unlock Tournament mode");
				}else{

					matchSetup = new TournamentMatch();
					nextScreen = new TournamentScreen2(game,locked);
					// Starting at state 1 with transition 0 lets the backward run drop into state
					// 0 at full width, which then shrinks the buttons before setScreen.
					switching = true;
					transition = 0;
					state = 1;
				}
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		
		buttons.add(new LabelControl(400, 240, 320, 60, game.atlas.createSprite("btn"),game.atlas.createSprite("btn_down"), GameRoot.font40, "Normal Match", new Control.ControlListener() {

			@Override
			public void onRelease() {
				singleSwitch = true;
				selected = 2;
				pairTrans = 1;
				pairScale = 0;
				((Control)buttons.get(singleIndex)).setPosition(((Control)buttons.get(singleIndex)).x, 240);
				((Control)buttons.get(teamIndex)).setPosition(((Control)buttons.get(teamIndex)).x, 240);
				
			}
			
			@Override
			public void onPress() {
				
				GameRoot.playSound(GameRoot.clickSound);
				game.audioPanel.consumeClose();
				matchSetup = new TournamentMatch();
				matchSetup.gameMode = TournamentMatch.MODE_NORMAL;
				
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		buttons.add(new LabelControl(400, 160, 320, 60, game.atlas.createSprite("btn"),game.atlas.createSprite("btn_down"), GameRoot.font40, "Tutorial", new Control.ControlListener() {

			@Override
			public void onRelease() {
				
			}
			
			@Override
			public void onPress() {
				
				GameRoot.playSound(GameRoot.clickSound);
				game.audioPanel.consumeClose();
				
				//Preload Jotaro + Ichigo + Deep Forrest
				matchSetup = new TournamentMatch();
				matchSetup.gameMode = TournamentMatch.MODE_TUTORIAL;
				matchSetup.setFirstFighter(TournamentMatch.Fighter.JOTARO, 1);
				matchSetup.setSecondFighter(TournamentMatch.Fighter.ICHIGO, 1);
				matchSetup.setLocation(TournamentMatch.Location.DEEP_FORREST);
				
				preloadMatch(matchSetup);
				
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		buttons.add(new LabelControl(400, 80, 320, 60, game.atlas.createSprite("btn"),game.atlas.createSprite("btn_down"), GameRoot.font40, "Practice", new Control.ControlListener() {

			@Override
			public void onRelease() {
				singleSwitch = true;
				selected = 4;
				pairTrans = 1;
				pairScale = 0;
				((Control)buttons.get(singleIndex)).setPosition(((Control)buttons.get(singleIndex)).x, 80);
				((Control)buttons.get(teamIndex)).setPosition(((Control)buttons.get(teamIndex)).x, 80);
				
			}
			
			@Override
			public void onPress() {
				
				GameRoot.playSound(GameRoot.clickSound);
				game.audioPanel.consumeClose();
				matchSetup = new TournamentMatch();
				matchSetup.gameMode = TournamentMatch.MODE_PRACTICE;
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		buttons.add(new TextControl(GameRoot.font30, "Credits", 60, 450, Align.center, new Control.ControlListener() {

			@Override
			public void onRelease() {
				
			}
			
			@Override
			public void onPress() {
				
				GameRoot.playSound(GameRoot.clickSound);
				// Credits switches at once, with no exit animation.
				game.setScreen(new CreditsScreen(game));
				
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		storeIndex = buttons.size();
		buttons.add(new SpriteControl(760, 80, game.atlas.createSprite("bg_round"), new Control.ControlListener() {

			@Override
			public void onRelease() {
				
			}
			
			@Override
			public void onPress() {
				GameRoot.playSound(GameRoot.clickSound);
				// Without a connection only a message is shown and no purchase is tried.
				if(!GameRoot.app.isOnline()){
					message.show("Not connected to internet, please connect and try again");
					return;
				}
				// On success the screen switches once postAction runs its callback. On failure only
				// a message is shown.
				GameRoot.app.tryPurchase(new Runnable() {
					@Override
					public void run() {
						//When ready, switch screen
						GameRoot.app.postAction(new Runnable() {
							
							@Override
							public void run() {
								game.setScreen(new ShopScreen(game));
							}
						});
					}
				}, new Runnable() {
					@Override
					public void run() {
						message.show("Store unavailable at the moment please try again later");
					}
				});
				
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		buttons.add(new SpriteControl(60, 55, game.atlas.createSprite("left"), new Control.ControlListener() {
			
			@Override
			public void onRelease() {
				
			}
			
			@Override
			public void onPress() {
				game.audioPanel.consumeClose();
				// Back uses the same exit sequence as Tournament, targeting IntroScreen.
				nextScreen = new IntroScreen(game);
				switching = true;
				transition = 0;
				state = 1;
				
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		singleIndex = buttons.size();
		
		buttons.add(new LabelControl(320, 240, 140, 60, game.atlas.createSprite("btn"),game.atlas.createSprite("btn_down"), GameRoot.font40, "Single", new Control.ControlListener() {

			@Override
			public void onRelease() {
				
			}
			
			@Override
			public void onPress() {
				//Only active once a mode has been selected
				if(!singleSwitch){
					
					return;
				}
				
				game.audioPanel.consumeClose();
				// Single sets teamMatch false and Team sets it true. Otherwise both go to the same
				// selection screen.
				matchSetup.teamMatch = false;
				// matchSetup is non-null here because singleSwitch is only set on the release of a
				// mode button whose press built it.
				nextScreen = new CharacterSelectScreen(game,0,matchSetup,false);
				switching = true;
				transition = 0;
				state = 1;
				
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		teamIndex = buttons.size();
		buttons.add(new LabelControl(480, 240, 140, 60, game.atlas.createSprite("btn"),game.atlas.createSprite("btn_down"), GameRoot.font40, "Team", new Control.ControlListener() {

			@Override
			public void onRelease() {
				
			}
			
			@Override
			public void onPress() {
				if(!singleSwitch)
					return;
				game.audioPanel.consumeClose();
				matchSetup.teamMatch = true;
				nextScreen = new CharacterSelectScreen(game,0,matchSetup,false);
				switching = true;
				transition = 0;
				state = 1;
				
			}
			
			@Override
			public void onTap() {
				
			}
		}));
		
		// Audio panel controls join after the pair so they receive input, but they sit past
		// singleIndex, so no loop here draws or scales them.
		buttons.addAll(game.audioPanel.buttons);
		
		// Input is routed to these controls as soon as the screen is built, before show().
		Gdx.input.setInputProcessor(new ControlInput(buttons, viewport));
	}
	

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void resize(int width, int height) {

	}
	@Override
	public void dispose() {

	}

	@Override
	public void render(float delta) {
		time += delta;
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		viewport.update();
		
		GameRoot.batch.setProjectionMatrix(viewport.combined);

		GameRoot.batch.begin();
		
		game.background.draw(GameRoot.batch);
		GameRoot.drawCentered(game.backgroundShade, 400, 240);
		
		//Move the music panel
		game.audioPanel.update(delta);
		//Move the store button
		((Control)buttons.get(storeIndex)).setPosition(760, game.audioPanel.sunburst.progress*100+100);
		// The menu animates only after show(). The store control and icon follow the audio panel
		// at y = progress*100+100, so a progress of 0.5 gives y=150. The icon is drawn after the menu
		// so it sits on top.
		if(shown)
			animateMenu(delta*6,switching);
		//Draw the Store icon last
		GameRoot.drawCentered(storeSprite, 760, game.audioPanel.sunburst.progress*100+100);
		// The popup is drawn last, above the store icon, with its time running at double speed.
		message.update(delta*2);
		
		GameRoot.batch.end();
		
		// Polled after batch.end, so the switch to TutorialScreen happens outside the drawing
		// pass.
		if (tutorialLoading && game.ui.update()) {
			game.setScreen(new TutorialScreen(game, tutorialSetup));
			
		}
	}


	@Override
	public void hide() {

	}

	@Override
	public void show() {
		// Until this runs, render draws only the background, audio panel, store icon and popup.
		shown = true;
	}
}
