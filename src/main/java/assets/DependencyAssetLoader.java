package assets;

import R.d_2;

import S.e_2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

@SuppressWarnings("rawtypes")
public class DependencyAssetLoader extends S.b_2 {
	public abstract static class LoaderParams extends R.b_2 {
	}

	/**
	 * Shared by addDependency and removeEntry; both synchronize on this list before touching it.
	 */
	protected Array<ObjectMap.Entry<String, Object>> entries = new Array<>();

	public DependencyAssetLoader(e_2 context) {
		super(context);
	}

	/**
	 * The incoming pars is read through libGDX Json as SerializableParams before the entry is
	 * queued under key.
	 */
	public Array addDependency(String key, Y.a_2 pars, LoaderParams params) {
		b.a_2.a(new Json().fromJson(SerializableParams.class, pars));
		synchronized (entries) {
			ObjectMap.Entry<String, Object> entry = new ObjectMap.Entry<>();
			entry.key = key;
			entry.value = null;
			entries.add(entry);
			// no dependency list is ever produced
			throw new NullPointerException();
		}
	}

	public void doLoadAsync(d_2 gc, String fileName, Y.a_2 pars, LoaderParams params) {
	}

	/**
	 * Removes only the first entry whose key equals fileName; later entries with the same key stay
	 * queued.
	 */
	public DisposableResource removeEntry(d_2 gc, String fileName, Y.a_2 pars, LoaderParams params) {
		synchronized (entries) {
			for (int i = 0; i < entries.size; i++){
				ObjectMap.Entry<String, Object> entry = entries.get(i);
				if (entry.key.equals(fileName)) {
					b.a_2.a(entry.value);
					entries.removeIndex(i);
					break;
				}
			}
		}
		// no asset is ever produced
		throw new NullPointerException();
	}

	@Override
	public Array getDependencies(String fileName, Y.a_2 pars, R.b_2 parameter) {
		b.a_2.a(parameter);
		return addDependency(fileName, pars, null);
	}

	@Override
	public void loadAsync(d_2 game, String fileName, Y.a_2 pars, R.b_2 parameter) {
		b.a_2.a(parameter);
		doLoadAsync(game, fileName, pars, null);
	}

	@Override
	public Object loadSync(d_2 game, String fileName, Y.a_2 pars, R.b_2 parameter) {
		b.a_2.a(parameter);
		removeEntry(game, fileName, pars, null);
		return null;
	}
}
