/*
 * Draws a compact fighter bar: health as a percentage of 480, green above 50 and yellow otherwise,
 * then energy as a percentage of 235 in blue, then the frame and the face. drawPointRun lays out
 * each row from barX in the direction of side, so side -1 mirrors it. updateAndDraw plays an intro
 * fill of one point per call and sets finished. draw shows live values and overlays the hidden
 * frame during hit stop.
 */
package app.hud;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.actors.Fighter;

import java.util.ArrayList;

public class MiniLifeBarHud {
	/**
	 * Point and mid sprites share colour indexes: 0 is green, 1 is yellow and 2 is blue.
	 */
	ArrayList points = new ArrayList();
	ArrayList midPoints = new ArrayList();
	
	int greenIndex=0;
	int yellowIndex=1;
	int blueIndex=2;
	int mainProgress=0;
	int secondaryProgress=0;
	int extraCounter=0;
	public boolean finished=false;
	
	
	int side;
	Sprite miniLifeBar;
	Sprite miniLifeBarHidden;
	Sprite face;
	float barX;
	float barY;
	
	public MiniLifeBarHud(TextureAtlas atlas, String character, int side)
	{
		this.side=side;
		miniLifeBar=atlas.createSprite("mini_lifebar2");
		miniLifeBarHidden=atlas.createSprite("mini_lifebar2_hide");
		face=atlas.createSprite("face_"+character);
		points.add(atlas.createSprite("point_green"));
		points.add(atlas.createSprite("point_yellow"));
		points.add(atlas.createSprite("point_blue"));
	
		
		midPoints.add(atlas.createSprite("point_mid_green"));
		midPoints.add(atlas.createSprite("point_mid_yellow"));
		midPoints.add(atlas.createSprite("point_mid_blue"));

		
		
		barY= 447;
		barX=115;
		// side -1 mirrors the bar on the right edge of the screen
		if (side==-1) {
			barX=800-barX;
			// The right side mirrors around x 800, using negative widths for both frames and the
			// point sprites.
			miniLifeBar.setBounds(barX-45+miniLifeBar.getWidth()/2, barY-(21)-miniLifeBar.getHeight()/2, -miniLifeBar.getWidth(), miniLifeBar.getHeight());
			miniLifeBarHidden.setBounds(barX-45+miniLifeBarHidden.getWidth()/2, barY-(21)-miniLifeBarHidden.getHeight()/2, -miniLifeBarHidden.getWidth(), miniLifeBarHidden.getHeight());
			for (int i=0; i<points.size(); i++) {
				((Sprite)points.get(i)).setSize(-((Sprite)points.get(i)).getWidth(), ((Sprite)points.get(i)).getHeight());
			}
			
		
			
			
			// Sprite.scale adds to the scale, so the face is drawn at 1.15 times its size.
			face.scale(0.15f);
			face.flip(true, false);
			face.setPosition(barX+25-face.getWidth()/2, barY-(48)-face.getHeight()/2);
		
		}
		else
		{
			
			miniLifeBar.setPosition(115+45-miniLifeBar.getWidth()/2, barY-(21)-miniLifeBar.getHeight()/2);
			miniLifeBarHidden.setPosition(barX+45-miniLifeBarHidden.getWidth()/2, barY-(21)-miniLifeBarHidden.getHeight()/2);
			face.scale(0.15f);
			face.setPosition(barX-25-face.getWidth()/2, barY-(48)-face.getHeight()/2);
		
		}
	}
	
	
	
	
	// long runs draw end caps and stretch the mid sprite between them
	private void drawPointRun(ArrayList points, int color, float x, float y, int progress, int side)
	{
		// Runs of 13 or more use end caps and a stretched mid sprite. Shorter runs draw one sprite
		// per unit step.
		if (progress>=13)
		{
			
			drawSpriteAt(((Sprite)points.get(color)), x, y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side*5), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side*5*2), y);
			
			((Sprite)midPoints.get(color)).setPosition(x+(side)*(5*2+3), y);
			((Sprite)midPoints.get(color)).setSize(side*(progress-13), ((Sprite)midPoints.get(color)).getHeight());
			((Sprite)midPoints.get(color)).draw(GameRoot.batch);
			
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress-13), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress-(2*4)), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress-(3)), y);
			drawSpriteAt(((Sprite)points.get(color)), x+(side)*(progress), y);
		}
		else
		{
			for (int i=0; i!=progress; i++)
			{
				drawSpriteAt(((Sprite)points.get(color)), x+i*side, y);
			}
		}
	}
	
	
	
	public void drawSpriteAt(Sprite sprite, float x, float y)
	{
		sprite.setPosition(x, y);
		sprite.draw(GameRoot.batch);
	}
	
	
	
	public void draw(Fighter fighter)
	{
		// Integer percentages. Health 300 gives 62, which is over 50, so it draws green. Health
		// 240 gives 50, so it draws yellow.
		int hp=(fighter.health*100)/(120*2*2);
		int energy=(fighter.energy*100)/235;
		int color=yellowIndex;
		if (hp>100/2)
		{
			color=greenIndex;
		}
		
		drawPointRun(points, color, barX, barY-44, hp, side);
		
		
		
		// The blue row is one longer than the percentage, so zero energy still shows one point.
		drawPointRun(points, 2, barX-16*side, barY-58, energy+1, side);
		miniLifeBar.draw(GameRoot.batch);
		face.draw(GameRoot.batch);
		
		// Hit stop value 1 lays the hidden frame over everything already drawn.
		if (fighter.getHitStop()==1)
		{
			miniLifeBarHidden.draw(GameRoot.batch);
		}
	}
	

	
	public void updateAndDraw(Fighter f)
	{
		int hp=(f.health*100)/(120*2*2);
		int color=yellowIndex;
		
		
		// mainProgress climbs by one per call until it reaches hp, and then finished is set.
		// secondaryProgress fills to 100 whatever the energy. The colour follows mainProgress, so
		// the bar turns green once it passes 50 during the fill.
		if (mainProgress<hp)
		{
			mainProgress+=1;
		}
		else
		{
			finished=true;
		}
		
		if (secondaryProgress<100){
			secondaryProgress+=1;
		}
		
		if (mainProgress>100/2)
		{
			color=greenIndex;
		}
		drawPointRun(points, color, barX, barY-44, mainProgress, side);
		drawPointRun(points, 2, barX-16*side, barY-58, secondaryProgress, side);
		
		miniLifeBar.draw(GameRoot.batch);
		
		
		face.draw(GameRoot.batch);
	}
	

}
