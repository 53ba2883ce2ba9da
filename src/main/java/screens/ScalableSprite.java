/*
 * Wraps one atlas region so it can be cut down along one axis: scaled trims the region to a
 * fraction of its full height, or of its width when the atlas stored it rotated, and returns a new
 * Sprite built from it.
 */
package screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ScalableSprite {

	Sprite sprite;
	boolean rotated;
	float size;
	TextureRegion region;
	
	public ScalableSprite(TextureAtlas atlas,String spriteName, boolean hasTurns) {
		sprite = atlas.createSprite(spriteName);
		TextureAtlas.AtlasRegion ar = atlas.findRegion(spriteName);
		rotated = ar.rotate;
		if(rotated){
			region = new TextureRegion(sprite);
			//A rotated region is stored sideways, so its width is the size
			size = region.getRegionWidth();
		}else{
			region = new TextureRegion(sprite);
			size = region.getRegionHeight();
		}
		
	}

	public float getSize() {
		return size;
	}

	public Sprite scaled(float scale) {
		if(!rotated){
			// The cut is truncated to whole pixels, so size 90 at scale 0.5 keeps 45; each call
			// replaces sprite.
			region.setRegionHeight((int)(size*scale));
			sprite = new Sprite(region);
		}else{
			region.setRegionWidth((int)(size*scale));
			
			sprite = new Sprite(region);
			
			// Turns the sideways region upright and places it at a fixed spot with its sides
			// swapped.
			sprite.rotate90(true);
			sprite.setBounds(520, 250, region.getRegionHeight(), region.getRegionWidth());
			
			
		}
		return sprite;
	}

}
