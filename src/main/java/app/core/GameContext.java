package app.core;

import com.badlogic.gdx.assets.AssetManager;

/**
 * The asset manager shared by the screens, fighters and locations (GameRoot.ui).
 */
public class GameContext extends AssetManager {
}
