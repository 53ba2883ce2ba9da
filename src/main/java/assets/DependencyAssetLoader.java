/*
 * Serves as an asynchronous loader for libGDX AssetManager and keeps a lock-guarded list of
 * entries keyed by file name. getDependencies parses the file as SerializableParams and queues an
 * entry under the file name, loadAsync does nothing, and loadSync removes the first entry with
 * that name. AssetManager calls getDependencies, then loadAsync on a worker thread, then loadSync
 * on the render thread, so the list is shared across threads.
 */
package assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

@SuppressWarnings("rawtypes")
public class DependencyAssetLoader extends AsynchronousAssetLoader {
	public abstract static class LoaderParams extends AssetLoaderParameters {
	}

	/**
	 * Keys are file names and values stay null; every access locks on the array itself.
	 */
	protected Array<ObjectMap.Entry<String, Object>> entries = new Array<>();

	public DependencyAssetLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * The incoming file is read through libGDX Json as SerializableParams before the entry is
	 * queued under key.
	 */
	public Array addDependency(String key, FileHandle file, LoaderParams params) {
		// Parsing runs before the lock is taken, so a file that fails to parse adds no entry.
		new Json().fromJson(SerializableParams.class, file);
		synchronized (entries) {
			ObjectMap.Entry<String, Object> entry = new ObjectMap.Entry<>();
			entry.key = key;
			entry.value = null;
			entries.add(entry);
			// no dependency list is ever produced
			throw new NullPointerException();
		}
	}

	public void doLoadAsync(AssetManager manager, String fileName, FileHandle file, LoaderParams params) {
	}

	public DisposableResource removeEntry(AssetManager manager, String fileName, FileHandle file, LoaderParams params) {
		synchronized (entries) {
			// Only the first matching entry is removed, so duplicate keys from repeated
			// getDependencies calls leave the others in place.
			for (int i = 0; i < entries.size; i++){
				ObjectMap.Entry<String, Object> entry = entries.get(i);
				if (entry.key.equals(fileName)) {
					entries.removeIndex(i);
					break;
				}
			}
		}
		// no asset is ever produced
		throw new NullPointerException();
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		return addDependency(fileName, file, null);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		doLoadAsync(manager, fileName, file, null);
	}

	@Override
	public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
		removeEntry(manager, fileName, file, null);
		return null;
	}
}
