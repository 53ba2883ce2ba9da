/*
 * Supplies textures by file name; the nested loader reads them from an AssetManager, where each
 * file must already be loaded.
 */
package app.ordering;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.graphics.Texture;

/**
 * Loads a Texture by file name.
 */
public interface AssetLoader {
	Texture load(String filename);
	
	class ResourceManagerLoader implements AssetLoader {

		public final AssetManager store;
		
		public ResourceManagerLoader(AssetManager store) {
			this.store = store;
		}
		
		@Override
		public Texture load(String filename) {
			return this.store.get(filename, Texture.class);
		}
	}
}
