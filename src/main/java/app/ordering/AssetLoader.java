package app.ordering;

import R.d_2;

import Z.l_2;

/**
 * Loads an l_2 by file name.
 */
public interface AssetLoader {
	l_2 load(String filename);
	
	class ResourceManagerLoader implements AssetLoader {

		public final d_2 store;
		
		public ResourceManagerLoader(d_2 store) {
			this.store = store;
		}
		
		@Override
		public l_2 load(String filename) {
			// The store's result is cast, so an object of another type throws.
			return (l_2)(this.store.C(filename, l_2.class));
		}
	}
}
