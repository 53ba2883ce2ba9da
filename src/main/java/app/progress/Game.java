/*
 * Keeps one static player profile and stores it between runs as a Java-serialized object,
 * Base64-encoded into the "profile" string of the "profile" preferences. initialize must run
 * before load, because load keeps the existing Profile when nothing is saved or the saved data
 * cannot be read.
 */
package app.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds the player's profile and keeps it in the preferences between runs.
 */
public class Game {
    public static PlayerProgress Profile;

    public static Preferences getPreferences() {
        return Gdx.app.getPreferences("profile");
    }

    public static void initialize() {
        Profile = new PlayerProgress();
    }

    /**
     * Replaces the new profile by the saved one, if any, then brings it up to the current version.
     */
    public static void load() {
        String saved = getPreferences().getString("profile", "");
        // An empty string, the default when the key is absent, means nothing was saved yet.
        if (!saved.isEmpty()) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64Coder.decode(saved)))) {
                Profile = (PlayerProgress) in.readObject();
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                // Bad Base64, a failed read or a missing class all leave the previous Profile in
                // place.
                Gdx.app.log("Game", "Saved profile unreadable, starting anew", e);
            }
        }
        Profile.initialize();
        Profile.setStage(Profile.saveVersion);
    }

    public static void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(Profile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        getPreferences().putString("profile", new String(Base64Coder.encode(bytes.toByteArray())));
        // Without flush the put string may stay only in memory and be lost when the app exits.
        getPreferences().flush();
    }
}
